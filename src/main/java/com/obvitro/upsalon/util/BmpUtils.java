package com.obvitro.upsalon.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.calvilix.svksign.AndroidBmpUtil_1Bit;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import kr.dratelix.java.common.DataUtil;
import kr.dratelix.java.van.SignPAD;

/**
 * Converts signature bitmaps into 1-bit BMP bytes and into raw buffers for several signature-pad
 * formats.
 */
public class BmpUtils {

    private static final String TAG = "BmpUtils";

    // 사인패드 암호화 키 (placeholder)
    private static final byte[] M_SIGN_PAD_ENC_KEY = new byte[8];

    static
    {
        M_SIGN_PAD_ENC_KEY[0] = 0x00;
        M_SIGN_PAD_ENC_KEY[1] = 0x00;
        M_SIGN_PAD_ENC_KEY[2] = 0x00;
        M_SIGN_PAD_ENC_KEY[3] = 0x00;
        M_SIGN_PAD_ENC_KEY[4] = 0x00;
        M_SIGN_PAD_ENC_KEY[5] = 0x00;
        M_SIGN_PAD_ENC_KEY[6] = 0x00;
        M_SIGN_PAD_ENC_KEY[7] = 0x00;
    }
    /*===============================================================*
     * BMP 파일 생성
     *===============================================================*/
    public void bmpSave(Bitmap mBitmap, String mPath) throws Exception {

        if(mBitmap == null || mPath == null) {
            return;
        }

        Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth() / 2, mBitmap.getWidth() / 2, true);

        // 타겟이 되는 사이즈의 픽셀 사이즈 얻기
        final int mWidth = mBitmap.getWidth();
        final int mHeight = mBitmap.getHeight();

        Log.i(TAG, "mWidth==========>" + mWidth);
        Log.i(TAG, "mHeight==========>" + mHeight);

        // Set to 32 bit bitmap
        final int[] mPixel = new int[mWidth * mHeight];

        // 한 행의 바이트 수 (4바이트 단위로 맞춤)
        final int rowBytes = ((mWidth + 31) / 32) * 4;
        // 한 행의 바이트 수 * 세로 : 이미지 사이즈
        final int imgSize = rowBytes * mHeight;
        // 파일의 시작 위치 : 14 + 40 + 8
        final int imgOffset = 62;
        // 파일 사이즈 : 이미지 사이즈 + 파일의 시작 위치
        final int fileSize = imgSize + imgOffset;

        // 비트맵 데이터를 배열로 담기
        mBitmap.getPixels(mPixel, 0, mWidth, 0, 0, mWidth, mHeight);

        // For 128x64 there are 8192 pixels, so imgSize is 1024 and fileSize is 1086. Each row is
        // padded to a multiple of 4 bytes; width 128 gives 16-byte rows with
        // no padding.
        ByteBuffer mBuffer = ByteBuffer.allocate(fileSize);

        // Header (14 bytes / 이미지 데이터 시작 지점까지의 오프셋)
        mBuffer.put((byte) 'B');                                                        // BMPNUMBER : 매직 넘버1
        mBuffer.put((byte) 'M');                                                        // BMPNUMBER : 매직 넘버2
        mBuffer.put(putInt(fileSize));                                                  // FILESIZE : 파일 사이즈
        mBuffer.put(putShort((short) 0));                                               // RESERVED1 : 예약필드1
        mBuffer.put(putShort((short) 0));                                               // RESERVED2 : 예약필드2
        mBuffer.put(putInt(imgOffset));                                                 // imgOffset (이미지 데이터 오프셋)

        // Info Header (40 bytes / 파일 헤더와 이미지 데이터 사이의 정보들의 길이)
        mBuffer.put(putInt(40));                            // INFOHEADERSIZE : 이 정보성 헤더의 크기
        mBuffer.put(putInt(mWidth));                        // ORIGINALWIDTH : 이미지 가로사이즈
        mBuffer.put(putInt(mHeight));                      // ORIGINALHEIGHT : 이미지 세로사이즈
        mBuffer.put(putShort((short) 1));                               // PLANES : 색 평면수 (항상 1)
        mBuffer.put(putShort((short) 1));                               // BITSPERPIXEL : 픽셀당 비트 수 (1, 4, 8, 16, 24, 32)
        mBuffer.put(putInt(0));                             // COMPRESSION : 압축 유무
        mBuffer.put(putInt(imgSize));                           // SIZE : 이 그림을 포함하는데 필요한 바이트 수 (WindowsGDI에서는 그냥 0)
        mBuffer.put(putInt(0));                             // HORIZONTALRES : 가로 해상도(pixels/미터)
        mBuffer.put(putInt(0));                             // VERTICALRES : 세로 해상도(pixels/미터)
        mBuffer.put(putInt(0));                             // NUMCOLORS : 실제 사용되는 색상수
        mBuffer.put(putInt(0));                             // SIGNIFICANTCOLORS : 중요한 색상수

        // paletteColors (색상 테이블)
        // (1bpp) 2 * 4 bytes (3 bytes for BGR, 1 byte skipped) = 8 bytes
        mBuffer.put(putInt(0));                             // BLACK(0, 0, 0)
        // Palette index 0 is black and 1 is white, so a set bit is white, matching putIntToBit.
        mBuffer.put(putInt(16777215));                  // WHITE(255, 255, 255)

        // 데이터 위치
        for (int row = mHeight; row > 0; row--) {
            //파일 이미지 크기 가로 * 세로행을 한 줄씩 더해서 8으로 묶어서 byte 단위로 저장
            //White 255 : black 0
            int startPosition = (row - 1) * mWidth;
            // Rows are written last to first because a positive height in the info header marks a
            // bottom-up BMP.
            int endPosition = row * mWidth;

            // 한 행의 픽셀을 8비트로 조합
            int[] iTemp = new int[8];

            // 픽셀을 8비트(1byte) 단위로 만들기
            for (int i = startPosition; i < endPosition;) {
                if (i + 8 <= endPosition) {
                    for (int k = 7; k >= 0; k--) {
                        // The group's first pixel lands in iTemp[7], which becomes bit 7, so the
                        // leftmost pixel is the high bit, as 1-bit BMP expects.
                        iTemp[k] = mPixel[i++];
                    }
                } else {
                    int mLength = endPosition - i;
                    for (int k = 7; k >= 8 - mLength; k--) {
                        iTemp[k] = mPixel[i++];
                    }
                    for (int k = 7 - mLength; k >= 0; k--) {
                        iTemp[k] = 16777215;
                    }
                }
                mBuffer.put(putIntToBit(iTemp));
            }
            for (int p = (mWidth + 7) / 8; p < rowBytes; p++) {
                mBuffer.put((byte) 0);
            }
        }

        // 파일로 생성
        FileOutputStream fos = new FileOutputStream(mPath);
        fos.write(mBuffer.array());
        fos.close();
    }

    /*===============================================================*
     * bmp 이미지를 1bit 흑백 BMP 바이트로 추출
     *===============================================================*/
    public byte[] getMonoBmpBytes(Bitmap mBitmap) throws Exception {
        if(mBitmap == null) {
            return null;
        }

        Bitmap bitmap = null;

        if(mBitmap != null) {
            // bitmap 리사이징!!
            bitmap = Bitmap.createScaledBitmap(mBitmap, 128,64, true);
        }

        // 타겟이 되는 사이즈의 픽셀 사이즈 얻기
        final int mWidth = bitmap.getWidth();
        final int mHeight = bitmap.getHeight();

        Log.i(TAG, "mWidth:" + mWidth);
        Log.i(TAG, "mHeight:" + mHeight);

        // Set to 32 bit bitmap
        final int[] mPixel = new int[mWidth * mHeight];
        // 픽셀 사이즈의 8분의 1 : 이미지 사이즈
        final int imgSize = mPixel.length / 8;
        // 파일의 시작 위치 : 14 + 40 + 8
        final int imgOffset = 62;
        // 파일 사이즈 : 픽셀 사이즈의 8분의 1 + 파일의 시작 위치
        final int fileSize = imgSize + imgOffset;

        bitmap.getPixels(mPixel, 0, mWidth, 0, 0, mWidth, mHeight);

        // The input is always scaled to 128x64, so the result is always 62 + 1024 = 1086 bytes.
        ByteBuffer mBuffer = ByteBuffer.allocate(fileSize);

        // Header (14 bytes / 이미지 데이터 시작 지점까지의 오프셋)
        mBuffer.put((byte) 'B');                                            // BMPNUMBER : 매직 넘버1
        mBuffer.put((byte) 'M');                                            // BMPNUMBER : 매직 넘버2
        mBuffer.put(putInt(fileSize));                                      // FILESIZE : 파일 사이즈
        mBuffer.put(putShort((short) 0));                                   // RESERVED1 : 예약필드1
        mBuffer.put(putShort((short) 0));                                   // RESERVED2 : 예약필드2
        mBuffer.put(putInt(imgOffset));                                     // imgOffset (이미지 데이터 오프셋)

        // Info Header (40 bytes / 파일 헤더와 이미지 데이터 사이의 정보들의 길이)
        mBuffer.put(putInt(40));                    // INFOHEADERSIZE : 이 정보성 헤더의 크기
        mBuffer.put(putInt(mWidth));                // ORIGINALWIDTH : 이미지 가로사이즈
        mBuffer.put(putInt(mHeight));               // ORIGINALHEIGHT : 이미지 세로사이즈
        mBuffer.put(putShort((short) 1));           // PLANES : 색 평면수 (항상 1)
        mBuffer.put(putShort((short) 1));           // BITSPERPIXEL : 픽셀당 비트 수 (1, 4, 8, 16, 24, 32)
        mBuffer.put(putInt(0));                     // COMPRESSION : 압축 유무
        mBuffer.put(putInt(imgSize));                   // SIZE : 이 그림을 포함하는데 필요한 바이트 수 (WindowsGDI에서는 그냥 0)
        mBuffer.put(putInt(0));                     // HORIZONTALRES : 가로 해상도(pixels/미터)
        mBuffer.put(putInt(0));                     // VERTICALRES : 세로 해상도(pixels/미터)
        mBuffer.put(putInt(0));                     // NUMCOLORS : 실제 사용되는 색상수
        mBuffer.put(putInt(0));                     // SIGNIFICANTCOLORS : 중요한 색상수

        // paletteColors (색상 테이블)
        // (1bpp) 2 * 4 bytes (3 bytes for BGR, 1 byte skipped) = 8 bytes
        mBuffer.put(putInt(0));                                 // BLACK(0, 0, 0)
        mBuffer.put(putInt(16777215));                          // WHITE(255, 255, 255)

        // 데이터 위치
        for (int row = mHeight; row > 0; row--) {
            //파일 이미지 크기 가로 * 세로행을 한 줄씩 더해서 8으로 묶어서 byte 단위로 저장
            //White 255 : black 0
            int startPosition = (row - 1) * mWidth;
            int endPosition = row * mWidth;

            // 한 행의 픽셀을 8비트로 조합
            int[] iTemp = new int[8];

            // 픽셀을 8비트(1byte) 단위로 만들기
            for (int i = startPosition; i < endPosition;) {
                if (i + 7 <= endPosition) {
                    for (int k = 7; k >= 0; k--) {
                        iTemp[k] = mPixel[i++];
                    }
                } else {
                    int mLength = endPosition - i;
                    for (int k = 7; k >= 8 - mLength; k++) {
                        iTemp[k] = mPixel[i++];
                    }
                    for (int k = 7 - mLength; k >= 0; k++) {
                        iTemp[k] = 16777215;
                    }
                }
                mBuffer.put(putIntToBit(iTemp));
            }
        }

        // The array is a complete BMP file, headers included.
        return mBuffer.array();
    }

    /**
     * JiTNET용
     * @param mBitmap
     * @return
     * @throws Exception
     */
    public byte[] getMonoBmpBytesByJTNET(Bitmap mBitmap) throws Exception {
        if(mBitmap == null) {
            return null;
        }

        // Any pixel not exactly Color.WHITE counts as ink, so grey from filtered scaling is ink
        // too.
        Bitmap bitmap = Bitmap.createScaledBitmap(mBitmap,128,64, true);

        int[] data = new int[bitmap.getWidth()*bitmap.getHeight()];
        bitmap.getPixels(data,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());

        byte [] tmpChar = new byte[1];
        byte [] RawData = new byte [1024];
        int address = 0;
        int pixelCnt = 0;
        for(int y=0;y<64;y++) { //64만큼만
            for (int x = 0; x < 128; x++) {
                address = y*128 + x;
                if(data[address] != Color.WHITE)
                { // Pen Down
                    pixelCnt++;
                    tmpChar[0] = 1;
                    // y%8 is at most 7, so 1<<7 becomes byte 0x80, and OR still sets just that
                    // bit.
                    tmpChar[0] = (byte)(tmpChar[0] <<( y%8));
                    // Bytes are laid out page by page: each byte holds 8 rows of one column, with
                    // bit y%8 as the row. For example, x=5, y=10 sets bit 2 of byte 133.
                    RawData[(y/8)*128+x] |= tmpChar[0];
                }
            }
        }
        return RawData;
    }

    /**
     * 고객 사인용(KCP용)
     * @param mBitmap
     * @return
     * @throws Exception
     */
    public byte[] getBmpBytesByKCP(Bitmap mBitmap) throws Exception {

        if(mBitmap == null) {
            return null;
        }

        byte[] baRawSignData = new byte[1024]; // 128(stp.prs_area.width) * 64(stp.prs_area.height) / 8
        byte[] baData = new byte[8];
        int nD = 0;

        Bitmap bitmap = null;

        if(mBitmap != null) {
            // bitmap 리사이징!!
            bitmap = Bitmap.createScaledBitmap(mBitmap, 128,64, false);
        }

        for (int nY = 0; nY < 64; nY++)
        {
            for (int nX = 0; nX < 128; )
            {
                // Output is row-major, 16 bytes per row. getPixel returns ARGB, so only opaque
                // white (-1) gives 0, and anything else, transparent white included, gives 1. nX
                // advances inside this loop.
                for (int nInx = 0; nInx  < 8; nInx ++)
                {
                    // 일반 1bit 이미지를 만든다
                    baData[nInx] =(byte) (bitmap.getPixel(nX++, nY) == -1 ? 0 : 1);
                }
                baRawSignData[nD] = DataUtil.byteFromBits(baData);
                nD++;
            }
        }

        return baRawSignData;
    }

    /**
     * Returns null when createSignData fails or any exception is thrown.
     */
    public byte[] makeKCPSignData(Bitmap mBitmap)
    {
        byte[] RawData = null;
        byte[] baSignData = null;

        try
        {
            SignPAD signPad;

            RawData = getBmpBytesByKCP(mBitmap);

            signPad = new SignPAD(RawData);

            if (signPad.createSignData(M_SIGN_PAD_ENC_KEY, 1, false)) {
                baSignData = signPad.getSignData();
                Log.d(TAG, "create_sign_data__succ");
            }
            else {
                Log.d(TAG, "create_sign_data__fail - err_info=[" + signPad.getErrInfo() + "]");
            }
        } catch (Exception e) {

        }

        return baSignData;
    }
    
    /**
     * 흰색으로 채운 빈 비트맵을 만든다.
     */
    public static Bitmap createBlankWhiteBitmap(int width, int height) {
        Bitmap mBlankBitmap = null;
        // RGB_565 has no alpha, and a new bitmap does not start white, so drawColor fills it.
        mBlankBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(mBlankBitmap);
        mCanvas.drawColor(Color.WHITE);
        return mBlankBitmap;
    }

    
    /** 첫 번째 인자 비트맵에 두 번째 인자 비트맵을 합쳐서 반환한다. **/ 
    public static Bitmap mergeBitmap(Bitmap baseBmp, Bitmap srcBmp){      
        // The result takes baseBmp's size and config. srcBmp is drawn at the top-left on top and
        // clipped to that size.
        int width = baseBmp.getWidth();
        int height = baseBmp.getHeight();      
        Bitmap.Config bmpConfig = baseBmp.getConfig();      
        Bitmap bmOverlay = Bitmap.createBitmap(width, height, bmpConfig);      
        Canvas canvas = new Canvas(bmOverlay);      
        canvas.drawBitmap(baseBmp, new Matrix(),null);      
        canvas.drawBitmap(srcBmp,0,0,null);      
        return bmOverlay;
    }

    /**
     * Starvan용
     * @param mBitmap
     * @return
     * @throws Exception
     */
    public Bitmap getBmpByCalvilix(Bitmap mBitmap) throws Exception {

        if(mBitmap == null) {
            return null;
        }

        Bitmap bitmap;
        // The signature is squeezed to 128x48 on a white 128x64 canvas, leaving the bottom 16 rows
        // white.
        bitmap = Bitmap.createScaledBitmap(mBitmap, 128,48, true);
        final Bitmap mBlankBitmap = createBlankWhiteBitmap(128, 64);
        bitmap = mergeBitmap(mBlankBitmap, bitmap);

        return bitmap;
    }
    
	 public String makeCalvilixSignData(Bitmap mBitmap)
	    {
	        // Returns "" both on an exception and when checkbitmap rejects the data.
	        String strSignData = "";
	        try
	        {
	        	 Bitmap bmp;
	        	 bmp = getBmpByCalvilix(mBitmap);
	        	
	        	 AndroidBmpUtil_1Bit bmpUtil = new AndroidBmpUtil_1Bit();
		         strSignData = bmpUtil.bmpData_NoHeader(bmp);
		         if (bmpUtil.checkbitmap(strSignData))
		            return strSignData;
	        } 
	        catch (Exception e) 
	        {
	            
	        }

	        return "";
	        
	    }
    /*===============================================================*
     * 헬퍼
     *===============================================================*/

    // int를 리틀 엔디언 4바이트로 변환
    private byte[] putInt(int value) throws IOException {
        byte[] b = new byte[4];
        // Little endian, e.g. 1086 (0x043E) becomes 3E 04 00 00. Sign extension on the top byte is
        // dropped by the byte cast.
        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value & 0xFF00) >> 8);
        b[2] = (byte) ((value & 0xFF0000) >> 16);
        b[3] = (byte) ((value & 0xFF000000) >> 24);
        return b;
    }

    // short를 리틀 엔디언 2바이트로 변환
    private byte[] putShort(short value) throws IOException {

        byte[] b = new byte[2];
        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value & 0xFF00) >> 8);
        return b;
    }

    // 8픽셀을 1바이트 비트로 변환 (흰색이 아닌 픽셀의 비트는 0)
    private byte putIntToBit(int value[]) throws IOException {

        // Starts all ones (white) and clears bit i for each non-white pixel, comparing RGB only
        // and ignoring alpha. 0xFF is -1 as a byte, and the double result converts to byte through
        // int, so clearing only bit 7 gives -129, which becomes 0x7F.
        byte bReturn = (byte) 0xFF;
        byte[] b = new byte[3];

        for (int i = 0; i < value.length; i++) {
            b[0] = (byte) (value[i] & 0xFF);
            b[1] = (byte) ((value[i] & 0xFF00) >> 8);
            b[2] = (byte) ((value[i] & 0xFF0000) >> 16);

            // RGB 모두 0xFF(흰색)가 아니면 i번째 비트를 지운다
            if (!(b[0] == (byte) 0xFF && b[1] == (byte) 0xFF && b[2] == (byte) 0xFF)) {
                bReturn = (byte) (bReturn - Math.pow(2.0, i));
            }
        }

        return bReturn;
    }
}
