/*
 * Collects magnetic-stripe card data that a keyboard-style reader types into a TextView, and
 * stores the parsed fields in encrypted form on the shared DeviceController. The constructor
 * installs fresh TrackInfo holders on that singleton. start attaches a key listener that buffers
 * typed characters until Enter, decides from the leading sentinel which track the line belongs to,
 * and, depending on the CardReadOption, hands the track data to paeserCardInfo. Parsed values pass
 * through the TrackInfo setters, which encrypt with SecureService, and a masked or cleaned value
 * is written to the setText view. stop detaches the listener but leaves the track buffers as they
 * are.
 */
package com.obvitro.upsalon.servicemsr;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.util.DeviceController;

import java.util.StringTokenizer;

public class CardReader {
	
	private static final String TAG = "CardReader";
	
	public enum CardReadOption {
		CREDIT, CASH, POINT, MEMBER
	}
	
	Activity activity;
	TextView targetEdit;
	TextView setText;
	DefaultApp mAppInstance;
	CardReadOption option;
	
	/**
	 * The TrackInfo classes are inner classes, so they can only be created through a CardReader
	 * instance. Each new reader discards whatever holders DeviceController held before.
	 */
	public CardReader(Activity _activity, DefaultApp _app) {
		this.activity = _activity;
		this.mAppInstance = _app;
		
		DeviceController deviceCtrl = DeviceController.getInstance();
		deviceCtrl._track1 = new TrackInfo1();
		deviceCtrl._track2 = new TrackInfo2();
		deviceCtrl._track3 = new TrackInfo3();
	}
	
	public void start(TextView _targetEdit, TextView _setText, CardReadOption _option) {

		targetEdit = _targetEdit;
		setText = _setText;
		option = _option;
		targetEdit.requestFocus();
		// The listener returns false, so no key is consumed and the reader's characters still
		// reach targetEdit as normal input.
		targetEdit.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					char unicodeChar = (char) event.getUnicodeChar();
					Log.d(TAG, "unicodeChar ========== > ");
					// Left shift is skipped so that it adds no character. Every other key, Enter
					// included, is appended to the line buffer.
					if(event.getKeyCode() != KeyEvent.KEYCODE_SHIFT_LEFT) {
						strTrackAll.append(unicodeChar);
						if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
							// The buffer is never empty here because the Enter character was just
							// appended.
							String chkstring = strTrackAll.substring(0, 1);
							// A '%' starts a new card at track 1. A trackCount above 3 means the
							// previous card's third track was already read, so even a line with no
							// sentinel restarts at track 1.
							if(chkstring.equals("%") || trackCount > 3) {
								trackCount = 1;
								strTrack1.delete(0, strTrack1.length());
								strTrack2.delete(0, strTrack2.length());
								strTrack3.delete(0, strTrack3.length());
							}
							// A ';' line is track 2 when it contains '=' after its first
							// character, and track 3 otherwise. A line with neither sentinel keeps
							// the count left by the previous line.
							if(chkstring.equals(";") && strTrackAll.indexOf("=") > 0) {
								trackCount = 2;
								strTrack2.delete(0, strTrack2.length());
							}
							else if(chkstring.equals(";")){
								trackCount = 3;
								strTrack3.delete(0, strTrack3.length());
							}
							strTrackAll.deleteCharAt(0); // % or ;인 머리를 지운다..
							if(trackCount == 1) {
								strTrack1.append(strTrackAll);
								strTrackAll.delete(0, strTrackAll.length());
								Log.d(TAG, "트랙1 >" + strTrack1.length());
								// Track 1 is parsed only for CASH and POINT, and trim drops the
								// trailing Enter character first.
								if(CardReadOption.CASH == option || CardReadOption.POINT == option) {
									String track = strTrack1.toString().trim();
									paeserCardInfo(1, track, option);
								}
							}
							else if(trackCount == 2) {
								// Only the first '?' and the first newline are removed. For
								// example, ';1234567890123456=2512?' followed by Enter becomes
								// '1234567890123456=2512'.
								int nPos = strTrackAll.indexOf("?");
								if(nPos != -1) strTrackAll.deleteCharAt(nPos);
								nPos = strTrackAll.indexOf("\n");
								if(nPos != -1) strTrackAll.deleteCharAt(nPos);
								strTrack2.append(strTrackAll);
								strTrackAll.delete(0, strTrackAll.length());
								Log.d(TAG, "트랙2 >" + strTrack2.length());
								
								if(CardReadOption.CREDIT == option || CardReadOption.CASH == option) {
									String track = strTrack2.toString().trim();
									paeserCardInfo(2, track, option);
								}
				
							}
							else if(trackCount == 3) {
								strTrack3.append(strTrackAll);
								strTrackAll.delete(0, strTrackAll.length());
								Log.d(TAG, "트랙3 >" + strTrack3.length());
								String track = strTrack3.toString().trim();
								
								// Track 3 is not parsed into TrackInfo3 here. For MEMBER, the
								// trimmed line is shown with every ';' and '?' removed.
								if(CardReadOption.MEMBER == option) {
									setText.setText(track.replace(";", "").replace("?", ""));
								}
								
							}
							// After track 3 this reaches 4, which the check above turns into a
							// reset on the next line.
							trackCount++;
						}
					}
					else {
						Log.d(TAG, "KEYCODE_SHIFT_LEFT INSERT");
					}
				}
				else {
					Log.d(TAG, "ACTION_DOWN NONE --> " + event.getAction());
				}
				return false;
			}
		});
	}
	
	/**
	 * Only the listener and view references are cleared. trackCount and the buffers keep their
	 * contents for the next start.
	 */
	public void stop() {
		if (targetEdit != null) {
			targetEdit.setOnKeyListener(null);
		}
		targetEdit = null;
		setText = null;
		option = null;
	}
	
	/**
	 * These fields are shared by all key events. trackCount is the track that the next unmarked
	 * line is assigned to, strTrackAll holds the line being typed, and strTrack1 to strTrack3 each
	 * hold the last complete line of their track without its sentinel.
	 */
	int trackCount = 1;
	StringBuilder strTrackAll = new StringBuilder();
	StringBuilder strTrack1 = new StringBuilder();
	StringBuilder strTrack2 = new StringBuilder();
	StringBuilder strTrack3 = new StringBuilder();

	//카드의 트랙중에 트랙1 카드의 주요 정보를 담고 있다.
	public class TrackInfo1 {

		/**
		 * Each field holds the hex output of SecureService.encrypt. The getters decrypt it and
		 * return an empty string for a null or empty field.
		 */
		public String cardNo;
		public String owner;
		public String unKnown;
		
		public String getCardNo() {
			return (cardNo == null || "".equals(cardNo) ? "" : SecureService.decrypt(cardNo));
		}		
		
		/**
		 * Masks characters 8 to 11 of the decrypted number, so '1234567890123456' becomes
		 * '12345678****3456'. The number needs at least 12 characters.
		 */
		public String getCardNoHide() {
			if(cardNo == null || "".equals(cardNo)) return "";
			
			String decCardNo = SecureService.decrypt(cardNo);
			return decCardNo.substring(0, 8) + "****" + decCardNo.substring(12);
		}
		
		public String getOwner() {
			return (owner == null || "".equals(owner) ? "" : SecureService.decrypt(owner));
		}

		public String getUnKnown() {
			return (unKnown == null || "".equals(unKnown) ? "" : SecureService.decrypt(unKnown));
		}

		public void setCardNo(String cardNo) {
			this.cardNo = SecureService.encrypt(cardNo);
		}

		public void setOwner(String owner) {
			this.owner = SecureService.encrypt(owner);
		}

		public void setUnKnown(String unKnown) {
			this.unKnown = SecureService.encrypt(unKnown);
		}
	}
	
	//트랙2는 자기 줄무늬 카드의 중요정보를 담고 있다.
	public class TrackInfo2 {

		/**
		 * Uses the same encrypted storage as TrackInfo1, except that the fields are private.
		 */
		private String cardNo;
		private String unKnown;

		public String getCardNo() {
			return (cardNo == null || "".equals(cardNo) ? "" : SecureService.decrypt(cardNo));
		}

		public String getCardNoHide() {
			if(cardNo == null || "".equals(cardNo)) return "";
			
			String decCardNo = SecureService.decrypt(cardNo);
			return decCardNo.substring(0, 8) + "****" + decCardNo.substring(12);
		}
		
		public String getUnKnown() {
			return (unKnown == null || "".equals(unKnown) ? "" : SecureService.decrypt(unKnown));
		}

		public void setCardNo(String cardNo) {
			this.cardNo = SecureService.encrypt(cardNo);
		}

		public void setUnKnown(String unKnown) {
			this.unKnown = SecureService.encrypt(unKnown);
		}
	}
	
	//트랙3의 '=' 구분 값들을 담는다.
	public class TrackInfo3 {

		/**
		 * Holds up to three '='-separated values, each encrypted like the other holders.
		 */
		public String unKnown1;
		public String unKnown2;
		public String unKnown3;

		public String getUnKnown1() {
			return (unKnown1 == null || "".equals(unKnown1) ? "" : SecureService.decrypt(unKnown1));
		}

		public String getUnKnown2() {
			return (unKnown2 == null || "".equals(unKnown2) ? "" : SecureService.decrypt(unKnown2));
		}

		public String getUnKnown3() {
			return (unKnown3 == null || "".equals(unKnown3) ? "" : SecureService.decrypt(unKnown3));
		}

		public void setUnKnown1(String unKnown) {
			this.unKnown1 = SecureService.encrypt(unKnown);
		}

		public void setUnKnown2(String unKnown) {
			this.unKnown2 = SecureService.encrypt(unKnown);
		}

		public void setUnKnown3(String unKnown) {
			this.unKnown3 = SecureService.encrypt(unKnown);
		}
	}
	
	/**
	 * Splits trackData on its track's separator and stores the tokens in the DeviceController
	 * holders by position; track 1 uses '^', and tracks 2 and 3 use '='. StringTokenizer yields no
	 * empty token between adjacent separators, so a missing field shifts the later ones forward.
	 */
	void paeserCardInfo(int track, String trackData, CardReadOption option) {
		DeviceController deviceCtrl = DeviceController.getInstance();
		if(track == 1) {	
			StringTokenizer stk = new StringTokenizer(trackData, "^");
			int index = 0;
			while (stk.hasMoreElements()) {
				if(index == 0) {
					deviceCtrl._track1.setCardNo(stk.nextToken().replace(";", ""));
					index++;
				}
				else if(index == 1) {
					deviceCtrl._track1.setOwner(stk.nextToken());	
					index++;
				}
				else if(index == 2) {
					// Here index stays at 2, so any extra tokens overwrite unKnown and only the
					// last one is kept.
					deviceCtrl._track1.setUnKnown(stk.nextToken());
				}
				
				// Runs on every token, decrypting the stored card number again and showing it
				// without '=' or '?'.
				setText.setText(SecureService.decrypt(deviceCtrl._track1.cardNo).replace("=", "").replace("?", ""));
			}			
		}
		else if(track == 2) {
	        StringTokenizer stk = new StringTokenizer(trackData, "=");
	        int index = 0;
	        while (stk.hasMoreElements()) {
				if(index == 0) {
					String cardNo = stk.nextToken().replace(";", "");
					// A number outside 13 to 19 characters stops parsing with nothing stored. This
					// check also guarantees that getCardNoHide has its 12 characters.
					if(cardNo.length() < 13 || cardNo.length() > 19) {
						return;
					}
					// CASH stores the number in _track1 and other options store it in _track2;
					// both show the masked form.
					if(CardReadOption.CASH == option) {
						deviceCtrl._track1.setCardNo(cardNo);
						setText.setText(deviceCtrl._track1.getCardNoHide());
					}
					else {
						deviceCtrl._track2.setCardNo(cardNo);
						setText.setText(deviceCtrl._track2.getCardNoHide());
					}
					index++;						
				}
				else if(index == 1) {
					// As in track 1, index is not advanced, so the last token after the number is
					// the one kept.
					if(CardReadOption.CASH == option) {
						deviceCtrl._track1.setUnKnown(stk.nextToken());
					}
					else {
						deviceCtrl._track2.setUnKnown(stk.nextToken());
					}
				}
	        }
		}
		else if(track == 3) {
			StringTokenizer stk = new StringTokenizer(trackData, "=");
			int index = 0;
			while (stk.hasMoreElements()) {
				if(index == 0) {
					deviceCtrl._track3.setUnKnown1(stk.nextToken());
					index++;
				}
				else if(index == 1) {
					deviceCtrl._track3.setUnKnown2(stk.nextToken());
					index++;
				}
				else if(index == 2) {
					deviceCtrl._track3.setUnKnown3(stk.nextToken());
				}
			}
		}
	}	
	
}
