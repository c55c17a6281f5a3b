/*
 * Pulls card fields out of magnetic-stripe text and keeps them in instance fields that later calls
 * read or overwrite. ParseTrack1 and ParseTrack2 each look for one framed track with regular
 * expressions built from the configurable start, field and end sentinels, then split it into PAN,
 * name, expiry, service code and trailing data. ParseAllTracks runs both in order on the same
 * input, so track 2 values replace track 1 values where both exist. Clear resets the shared state
 * between cards. MaskCardNo and numToComp work on a card number string only.
 */
package com.obvitro.upsalon.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardParser {

    private String _Track1;
    private String _Track2;
    /**
     * These sentinels are placed straight into regex patterns and into split calls, so every value
     * must be one character, and track 1 end and field sentinels get a backslash prefix to be read
     * literally.
     */
    private String _track1SS = "%";
    private String _track1FS = "^";
    private String _track1ES = "?";
    private String _track2SS = ";";
    private String _track2FS = "=";
    private String _track2ES = "?";
    private String _ExpDate = "";
    private String _PAN = "";
    private String _AccountHolderName = "";
    private String _ServiceCode = "";
    private String _DiscretionaryData;
    private String _AdditionalInformation;
    private String _FormatCode;
    private String _CardIssuer;

    public String get_track1SS() {
        return _track1SS;
    }

    public void set_track1SS(String _track1ss) {
        if (_track1SS != null) {
            if (_track1SS.trim().length() == 1)
                _track1SS = _track1ss;
        }
    }

    public String get_track1FS() {
        return _track1FS;
    }

    public void set_track1FS(String _track1fs) {
        if (_track1FS != null) {
            if (_track1FS.trim().length() == 1)
                _track1FS = _track1fs;
        }
    }

    public String get_track1ES() {
        return _track1ES;
    }

    public void set_track1ES(String _track1es) {
        if (_track1ES != null) {
            if (_track1ES.trim().length() == 1)
                _track1ES = _track1es;
        }
    }

    public String get_track2SS() {
        return _track2SS;
    }

    public void set_track2SS(String _track2ss) {
        if (_track2SS != null) {
            if (_track2SS.trim().length() == 1)
                _track2SS = _track2ss;
        }
    }

    public String get_track2FS() {
        return _track2FS;
    }

    public void set_track2FS(String _track2fs) {
        if (_track2FS != null) {
            if (_track2FS.trim().length() == 1)
                _track2FS = _track2fs;
        }
    }

    public String get_track2ES() {
        return _track2ES;
    }

    public void set_track2ES(String _track2es) {
        if (_track2ES != null) {
            if (_track2ES.trim().length() == 1)
                _track2ES = _track2es;
        }
    }

    public String getTrack1() {
        return _Track1;
    }

    public String getTrack2() {
        return _Track2;
    }

    public String get_ExpDate() {
        return _ExpDate;
    }

    public void set_ExpDate(String _expDate) {
        _ExpDate = _expDate;
    }

    public String get_PAN() {
        return _PAN;
    }

    public void set_PAN(String _pan) {
        _PAN = _pan;
    }

    public String get_AccountHolderName() {
        return _AccountHolderName;
    }

    public void set_AccountHolderName(String _accountHolderName) {
        _AccountHolderName = _accountHolderName;
    }

    public String get_ServiceCode() {
        return _ServiceCode;
    }

    public void set_ServiceCode(String _serviceCode) {
        _ServiceCode = _serviceCode;
    }

    public String get_DiscretionaryData() {
        return _DiscretionaryData;
    }

    public void set_DiscretionaryData(String _discretionaryData) {
        _DiscretionaryData = _discretionaryData;
    }

    public String get_AdditionalInformation() {
        return _AdditionalInformation;
    }

    public void set_AdditionalInformation(String _additionalInformation) {
        _AdditionalInformation = _additionalInformation;
    }

    public String get_FormatCode() {
        return _FormatCode;
    }

    public void set_FormatCode(String _formatCode) {
        _FormatCode = _formatCode;
    }

    public String get_CardIssuer() {
        // Recomputed from the current PAN on each call, so it follows whichever parse ran last;
        // _PAN must be non-null here.
        _CardIssuer = numToComp(_PAN);
        return _CardIssuer;
    }

    public int ParseTrack1(String input) {
        int ret = 0;
        // With the defaults the pattern is %[^\?]+\?: a percent sign, one or more characters that
        // are not '?', then '?'. Only the first match is used, and the method returns 1 on a
        // match, else 0.
        Pattern pattern = Pattern.compile(String.format("%s[^%s]+%s", _track1SS, "\\" + _track1ES, "\\" + _track1ES));
        Matcher match = pattern.matcher(input);
        if (match.find()) {
            ret = 1;
            // Drops the start and end sentinels, keeping only the track body.
            _Track1 = match.group().substring(1, match.group().length() - 1);
            if (_Track1.length() > 3) {
                String content = _Track1;
                String[] fields = content.split("\\" + _track1FS);
                if (fields.length > 0)
                    if (fields[0].length() > 1) {
                        _FormatCode = fields[0].substring(0, 1);
                        // The PAN is replaced only when the new candidate is longer than the one
                        // already held; this relies on _PAN being non-null, which the initializer
                        // and Clear keep.
                        if (_PAN.length() < fields[0].substring(1).length()) {
                            // A leading digit means the field has no separate format code, so the
                            // whole field is the PAN; otherwise, as in "B1234...", the letter is
                            // dropped.
                            if (_FormatCode.charAt(0) >= '0' && _FormatCode.charAt(0) <= '9') {
                                _PAN = fields[0];
                            } else {
                                _PAN = fields[0].substring(1);
                            }
                        }
                    }

                if (fields.length > 1)
                    if (fields[1].length() >= 0) {
                        _AccountHolderName = fields[1];
                    }

                if (fields.length > 2)
                    if (fields[2].length() > 3) {


                        // The field starts YYMM and is stored swapped as MMYY, so "2512..."
                        // becomes "1225".
                        if (_ExpDate != fields[2].substring(0, 4)) {
                            _ExpDate = fields[2].substring(0, 4);
                            _ExpDate = _ExpDate.substring(2, 4) + _ExpDate.substring(0, 2);
                        }


                        if (fields[2].length() >= 7) {
                            // Characters 4 to 6 after the expiry are the three-digit service code;
                            // anything past them is kept as additional data.
                            _ServiceCode = fields[2].substring(4, 7);
                        }

                        if (fields[2].length() > 7) {
                            _AdditionalInformation = fields[2].substring(7);
                        }
                    }


            }
        }
        return ret;
    }

    public int ParseTrack2(String input) {
        int ret = 0;
        // With the defaults this matches ';', digits, an optional '=', more digits and '?'. A
        // match returns 2, else 0.
        Pattern pattern = Pattern.compile(String.format("%s[0-9]+%s?[0-9]+%s", _track2SS, _track2FS, "\\" + _track2ES));
        Matcher match = pattern.matcher(input);
        if (match.find()) {
            ret = 2;
            _Track2 = match.group().substring(1, match.group().length() - 1);
            if (_Track2.length() > 3) {
                String content = _Track2;
                String[] fields = content.split(_track2FS);
                if (fields.length > 0)
                    if (fields[0].length() > 1) {
                        // Unlike track 1, the PAN is overwritten unconditionally, and no format
                        // code is read.
                        _PAN = fields[0].substring(0);
                    }

                if (fields.length > 1)
                    if (fields[1].length() > 3) {


                        if (_ExpDate != fields[1].substring(0, 4)) {
                            _ExpDate = fields[1].substring(0, 4);
                            _ExpDate = _ExpDate.substring(2, 4) + _ExpDate.substring(0, 2);
                        }


                        if (fields[1].length() >= 7) {
                            _ServiceCode = fields[1].substring(4, 7);
                        }

                        if (fields[1].length() > 7) {
                            _DiscretionaryData = fields[1].substring(7);
                        }
                    }

            }
        }
        return ret;
    }

    /**
     * The result encodes which tracks matched: 0 none, 1 track 1 only, 2 track 2 only, 3 both.
     */
    public int ParseAllTracks(String input) {
        int ret = 0;
        ret += ParseTrack1(input);
        ret += ParseTrack2(input);
        if (ret > 3)
            ret *= -1;
        return ret;
    }

    /**
     * Fields are reset to empty strings rather than null, which keeps the length checks in
     * ParseTrack1 and numToComp working on the next card.
     */
    public void Clear() {
        _AccountHolderName = "";
        _AdditionalInformation = "";
        _DiscretionaryData = "";
        _ExpDate = "";
        _FormatCode = "";
        _PAN = "";
        _ServiceCode = "";
        _Track1 = "";
        _Track2 = "";
    }

    /**
     * Numbers longer than 14 characters keep the first 6 and last 4 with X in between. A 16-digit
     * number gets 6 X's. Shorter input comes back unchanged, and null becomes "".
     */
    public String MaskCardNo(String _instr) {
        String x = "";

        if (_instr == null) {
            _instr = "";
        } else if (_instr.length() > 14) {
            for (int i = 0; i < _instr.length() - 10; i++) {
                x += "X";
            }

            _instr = _instr.substring(0, 6) + x + _instr.substring(_instr.length() - 4);
        }
        return _instr;
    }

    /**
     * Checks run top to bottom, so the first matching prefix and length wins. Any input not
     * covered returns "Unknown". A null argument is not handled.
     */
    public String numToComp(String _cardno) {
        if (_cardno.startsWith("4") && _cardno.length() == 16)
            return "Visa";
        else if (_cardno.startsWith("5") && _cardno.length() == 16)
            return "Master";
        else if ((_cardno.startsWith("37") || _cardno.startsWith("34"))
                && _cardno.length() == 15)
            return "American Express";
        else if (_cardno.startsWith("6011") && _cardno.length() == 16)
            return "Discover";
        else if (_cardno.startsWith("30") || _cardno.startsWith("36")
                || (_cardno.startsWith("38") && !_cardno.startsWith("389")))
            return "Diners club";
        else if (_cardno.startsWith("389"))
            return "Carte Blanche";
        else if (_cardno.startsWith("18") || _cardno.startsWith("21"))
            return "JCB";
        else
            return "Unknown";
    }
}
