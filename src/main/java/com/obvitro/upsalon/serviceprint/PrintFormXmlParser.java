/*
 * Reads a print layout XML stream with an XmlPullParser and returns one of two maps: for a
 * PrintUnit element, PrintFormatNode trees keyed by their name attribute; for a PrintCommand
 * element, CommandUnitNode entries keyed the same way. Only the first of these two elements found
 * is parsed, and the stream is closed afterwards. Each parse method starts on its element's
 * START_TAG, checks it with require, and returns once that element's END_TAG is reached, so the
 * caller's loop resumes after it. Both maps are fields, so repeated parse calls on one instance
 * add to and overwrite the same entries.
 */
package com.obvitro.upsalon.serviceprint;

import android.util.Xml;

import com.obvitro.upsalon.serviceprint.node.CommandUnitNode;
import com.obvitro.upsalon.serviceprint.node.DataNode;
import com.obvitro.upsalon.serviceprint.node.IDataNode;
import com.obvitro.upsalon.serviceprint.node.PaymentNode;
import com.obvitro.upsalon.serviceprint.node.PrintFormatNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PrintFormXmlParser {
	private static final String TAG = "PrintFormXmlParser";

	private static final String PRINT_FORMAT_TAG = "PrintFormat";
	private static final String PRINT_UNIT_TAG = "PrintUnit";
	private static final String ROW_DATA_TAG = "Data";
	private static final String ROW_UNIT_TAG = "Unit";
	private static final String ROW_PAYMENT_TAG = "payment";
	private static final String ROW_PAYMENTTYPE_TAG = "paymenttype";

	private static final String PRINT_COMMAND_TAG = "PrintCommand";
	private static final String PRINT_COMMAND_UNIT_TAG = "CommandUnit";

	/**
	 * A null namespace makes require and getAttributeValue match plain names, which fits namespace
	 * processing being switched off.
	 */
	private static final String ns = null;

	public Map<String, PrintFormatNode> printFormatMap = new HashMap<String, PrintFormatNode>();
	public Map<String, CommandUnitNode> printCommandMap = new HashMap<String, CommandUnitNode>();

	/**
	 * Returns null when neither element occurs; parse errors propagate as XmlPullParserException
	 * after the stream is closed.
	 */
	public Map<String, ? extends IDataNode> parse(InputStream in)
			throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			return readRow(parser);
		} finally {
			in.close();
		}
	}

	private Map<String, ? extends IDataNode> readRow(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// Start tags of any other name are skipped, so PrintUnit or PrintCommand may sit inside a
		// wrapper element.
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(PRINT_UNIT_TAG)) {
				parsePrintUnit(parser);
				return printFormatMap;
			}
			if (name.equals(PRINT_COMMAND_TAG)) {
				parsePrintCommand(parser);
				return printCommandMap;
			}
		}
		return null;
	}

	private void parsePrintUnit(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, PRINT_UNIT_TAG);
		// The loop ends only at the PrintUnit END_TAG, because each child consumes its own end tag
		// inside parsePrintFormat. Every child start tag here must be PrintFormat or require
		// throws, and a repeated name replaces the earlier format.
		while (parser.next() != XmlPullParser.END_TAG
				|| !parser.getName().equals(PRINT_UNIT_TAG)) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String pName = parser.getAttributeValue(ns, "name");
				printFormatMap.put(pName, parsePrintFormat(parser));
			}
		}
	}

	private PrintFormatNode parsePrintFormat(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, PRINT_FORMAT_TAG);
		String pTagName = parser.getName();
		String pId = parser.getAttributeValue(ns, "id");
		String pName = parser.getAttributeValue(ns, "name");

		PrintFormatNode printFormatNode = new PrintFormatNode();
		printFormatNode.setTag(pTagName);
		printFormatNode.setId(pId);
		printFormatNode.setName(pName);

		// Data and payment children are kept in document order; any other tag yields null and is
		// dropped, though the loop still reaches the start tags nested inside it.
		while (parser.next() != XmlPullParser.END_TAG
				|| !parser.getName().equals(PRINT_FORMAT_TAG)) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				IDataNode dataNode = parsePrintData(parser);
				if (dataNode instanceof DataNode) {
					printFormatNode.addDataList(dataNode);
				}
				else if (dataNode instanceof PaymentNode) {
					printFormatNode.addDataList(dataNode);
					// The format also keeps the payment node's type map for lookup by payment
					// type.
					printFormatNode.setPaymenttypeMap(((PaymentNode) dataNode).getPaymenttypeMap());
				}
			}
		}
		return printFormatNode;
	}

	/**
	 * Returns null for tags other than Data and payment, leaving the parser on that start tag.
	 */
	private IDataNode parsePrintData(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		String dataTagName = parser.getName();
		IDataNode dataNode = null;
		if (dataTagName.equals(ROW_DATA_TAG)) {
			dataNode = parseData(parser);
		}
		else if (dataTagName.equals(ROW_PAYMENT_TAG)) {
			dataNode = parsePayment(parser);
		}
		return dataNode;
	}

	/**
	 * 한 레코드
	 */
	private IDataNode parseData(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		// Attributes missing from the element are stored as null.
		parser.require(XmlPullParser.START_TAG, ns, ROW_DATA_TAG);
		String dataTagName = parser.getName();
		String dName = parser.getAttributeValue(ns, "name");
		String dInvert = parser.getAttributeValue(ns, "invert");
		String dSize = parser.getAttributeValue(ns, "size");
		String dUnderline = parser.getAttributeValue(ns, "underline");
		String dBold = parser.getAttributeValue(ns, "bold");
		String dAlign = parser.getAttributeValue(ns, "align");
		String dTextvalue = parser.getAttributeValue(ns, "textvalue");
		String dIgnoreformat = parser.getAttributeValue(ns, "ignoreformat");
		String dHideValueNull = parser.getAttributeValue(ns, "hidevaluenull");
		String dforce = parser.getAttributeValue(ns, "force");
		String pRowTagName = dataTagName;
		DataNode rowNode = new DataNode();
		rowNode.setTag(pRowTagName);
		rowNode.setName(dName);
		rowNode.setInvert(dInvert);
		rowNode.setSize(dSize);
		rowNode.setUnderline(dUnderline);
		rowNode.setBold(dBold);
		rowNode.setAlign(dAlign);
		rowNode.setTextvalue(dTextvalue);
		// Any non-empty value counts, so ignoreformat="false" also sets the flag.
		rowNode.setIgnoreformat(StringUtils.isEmpty(dIgnoreformat) ? false : true);
		rowNode.setHideValueNull(dHideValueNull);
		rowNode.setForce(dforce);

		// Recurses for each child, which must itself be a Data element; nextTag skips whitespace
		// but throws on other text, and the loop leaves the parser on this element's END_TAG.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			IDataNode colDataNode = parseData(parser);
			rowNode.AddChildDataNode(colDataNode);
		}
		return rowNode;
	}

	private IDataNode parsePayment(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		parser.require(XmlPullParser.START_TAG, ns, ROW_PAYMENT_TAG);
		String dataTagName = parser.getName();
		String pRowTagName = dataTagName;
		PaymentNode rowNode = new PaymentNode();
		rowNode.setTag(pRowTagName);

		// Each paymenttype child is stored under its type attribute with the Data list built from
		// its children.
		while (parser.nextTag() == XmlPullParser.START_TAG
				&& parser.getName().equals(ROW_PAYMENTTYPE_TAG)) {
			String ptype = parser.getAttributeValue(ns, "type");
			rowNode.addPaymenttypeMap(ptype, parsePaymenttype(parser));
		}
		return rowNode;
	}

	private List<IDataNode> parsePaymenttype(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, ROW_PAYMENTTYPE_TAG);

		List<IDataNode> dataNodeList = new ArrayList<IDataNode>();
		// Each Data child is parsed with its nested children and the list keeps document order; an
		// empty paymenttype gives an empty list.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			IDataNode colDataNode = parseData(parser);
			dataNodeList.add(colDataNode);
		}
		return dataNodeList;
	}

	private void parsePrintCommand(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		parser.require(XmlPullParser.START_TAG, ns, PRINT_COMMAND_TAG);
		// Same walk as parsePrintUnit, but every child must be CommandUnit.
		while (parser.next() != XmlPullParser.END_TAG
				|| !parser.getName().equals(PRINT_COMMAND_TAG)) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String pName = parser.getAttributeValue(ns, "name");
				printCommandMap.put(pName, parseCommandUnit(parser));
			}
		}
	}

	private CommandUnitNode parseCommandUnit(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, ns, PRINT_COMMAND_UNIT_TAG);
		String pTagName = parser.getName();
		String pName = parser.getAttributeValue(ns, "name");
		String pCommand = parser.getAttributeValue(ns, "command");
		String pIsattribute = parser.getAttributeValue(ns, "isattribute");

		CommandUnitNode commandUnitNode = new CommandUnitNode();
		commandUnitNode.setTag(pTagName);
		commandUnitNode.setName(pName);
		commandUnitNode.setCommand(pCommand);
		// As with ignoreformat, any non-empty value sets the flag.
		commandUnitNode.setIsattribute(StringUtils.isEmpty(pIsattribute) ? false : true);

		while (parser.next() != XmlPullParser.END_TAG
				|| !parser.getName().equals(PRINT_COMMAND_UNIT_TAG)) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				// Only Unit children are allowed; each maps its name attribute to its command
				// attribute.
				parser.require(XmlPullParser.START_TAG, ns, ROW_UNIT_TAG);
				String dName = parser.getAttributeValue(ns, "name");
				String dCommand = parser.getAttributeValue(ns, "command");
				commandUnitNode.addUnitMap(dName, dCommand);
				// the first unit also serves as the default
				if (commandUnitNode.getUnitMap().size() == 1) {
					commandUnitNode.addUnitMap("default", dCommand);
				}
			}
		}
		return commandUnitNode;
	}
}
