package com.bixolon.android.library;
import java.util.Random;

public class BxlService {
	private static final byte[] ESC_AlignNormal;
	private static final byte[] ESC_AlignCenter;
	private static final byte[] ESC_AlignRight;
	private static final byte[] GS_B_Enabled;
	private static final byte[] GS_B_Disabled;
	private static byte[] GS_FontSize;
	private static byte[] ESC_FontChar;

	private int	m_cCodePage = 0;
	private int	m_cInterCharSet = 0;

	/**
	 * Returns a value in MIN..MAX. nextInt(32767) gives 0..32766, so the sign flip never runs.
	 * Example: MIN 0, MAX 300 takes the value mod 301.
	 */
	private int RandomFun(int MIN, int MAX) {
		Random m_Random = new Random();

		int m_nData;
		m_nData = m_Random.nextInt(32767);
		if (m_nData < 0) {
			m_nData = m_nData * -1;
		}
		m_nData = (m_nData % (MAX - MIN + 1)) + MIN;

		return m_nData;
	}

	/**
	 * Writes a 6-byte header, then bytes from text with one 3-byte command inserted. Returns the
	 * byte count, always RegionNum + 6, which is 16..26. Output must hold at least 26 bytes.
	 */
	private int MakeSecurityCode(byte[] Output) {
		int len1 = 6;
		int j;
		byte[] prn1 = new byte[len1];

		int k = 0;
		int temp;
		int cnt3;
		int pos = 0;
		int Remainder;
		int TypeNum;
		int RegionNum;
		int FrontRegionNum;

		prn1[0] = 0x1b;
		prn1[1] = 0x1d;
		prn1[3] = 0x1c;
		prn1[4] = 0x7a;

		byte[] ESC = {0x1b, 0x21, 0x10};
		byte[] ESCa = {0x1b, 0x61, 0x02};
		byte[] GS = {0x1d, 0x21, 0x10};
		byte[] G = {0x1d, 0x56, 0x42};
		byte[] FS = {0x1c, 0x71, 0x01};
		byte[] text = { 0x42, 0x49, 0x58, 0x4f, 0x4c, 0x4f, 0x4e, 0x50,
				0x52, 0x49, 0x4e, 0x54, 0x45, 0x52, 0x44, 0x52, 0x49,
				0x56, 0x45, 0x52, 0x53, 0x52, 0x50, 0x06, 0x33, 0x35,
				0x30, 0x50, 0x6c, 0x75 };

		// Keeps FrontRegionNum in 81..99 so it fits in one header byte.
		do {
			FrontRegionNum = RandomFun(0, 300) % 100;
		} while ((FrontRegionNum < 81) || (FrontRegionNum >= 100));

		// divisor in 1..29 that does not divide FrontRegionNum evenly
		do {
			cnt3 = RandomFun(0, 300) % 30;
		} while ((cnt3 <= 0) || (cnt3 >= 30) || ((FrontRegionNum % cnt3) == 0));

		// Because cnt3 does not divide FrontRegionNum, Remainder is 1..28 and never 0. TypeNum is
		// 0..4.
		Remainder = FrontRegionNum % cnt3;
		TypeNum = Remainder % 5;
		RegionNum = (Remainder / 5) + TypeNum;
		// Keeps RegionNum in 10..20. Example: FrontRegionNum 85 and cnt3 9 give Remainder 4,
		// TypeNum 4 and RegionNum 4, which becomes 16.
		if (RegionNum < 10) {
			RegionNum = 20 - RegionNum;
		}

		// The header bytes left open at indexes 2 and 5 get the two random values.
		prn1[2] = (byte) FrontRegionNum;
		prn1[5] = (byte) cnt3;

		for (j = 0; j < len1; j++) {
			Output[pos++] = prn1[j];
		}

		for (j = 0; j < (TypeNum + 2); j++) {
			Output[pos++] = text[k++];
		}

		switch (TypeNum) {
		case 0:
			for(j = 0; j < 3; j++) {
				Output[pos++] = ESC[j];
			}
			break;
		case 1:
			for(j = 0; j < 3; j++) {
				Output[pos++] = ESCa[j];
			}
			break;
		case 2:
			for(j = 0; j < 3; j++) {
				Output[pos++] = GS[j];
			}
			break;
		case 3:
			for(j = 0; j < 3; j++) {
				Output[pos++] = G[j];
			}
			break;
		case 4:
			for(j = 0; j < 3; j++) {
				Output[pos++] = FS[j];
			}
			break;
		default:
			for(j = 0; j < 3; j++) {
				Output[pos++] = ESC[j];
			}
			break;
		}

		// temp starts at TypeNum + 5, so this copies RegionNum - TypeNum - 5 bytes, at least 1. k
		// stays at or below 17, inside text.
		for (temp = k + 3; temp < RegionNum; temp++) {
			Output[pos++] = text[k++];
		}
		return (pos);
	}

	/**
	 * Source holds big-endian RGB565 pixels, 2 bytes each, row by row. Dest must start zeroed
	 * because bits are added with +=. Size[0] receives 8 + len * Height.
	 */
	private final void Mono_Gsv(byte Source[], byte Dest[], int Width,
			int Height, int Size[], int Lumi) {
		int hi, wi, pos;
		int tpt;
		int thres;
		int toval;
		int re = 0, len = 0;
		int cnt;
		int pCode = 0, pCodeB = 0;
		byte[] R = new byte[3];
		byte pData = 0;
		byte[] thrd = { 1, 5, 8, 7, 9, 3, 4, 2, 6 };

		// image data starts after the 8-byte GS v 0 header
		pos = 8;

		// len is the row width in bytes, rounded up. Example: Width 100 gives 13.
		re = (Width % 8);
		if (re == 0) {
			len = Width / 8;
		} else {
			len = (Width / 8) + 1;
		}

		// Maps Lumi 0..99 onto threshold 0..9. A dot prints where the 3x3 matrix entry is above
		// it. Example: Lumi 50 gives 5, so 4 of every 9 dots print.
		Lumi = Lumi / 10;
		if (Lumi > 9)
			Lumi = 9;
		if (Lumi < 0)
			Lumi = 0;

		for (hi = 0; hi < Height; hi++) {
			cnt = 0;
			for (wi = 0; wi < Width; wi++) {
				pCode = (Width * hi * 2) + (wi * 2);
				pCodeB = ((Source[pCode] & 0xff) << 8)
						+ (Source[pCode + 1] & 0xff);

				R[0] = (byte) ((pCodeB & 0xf800) >> 11);
				R[1] = (byte) ((pCodeB & 0x07e0) >> 5);
				R[2] = (byte) ((pCodeB & 0x001f) >> 0);

				tpt = thrd[(wi % 3) + (hi % 3) * 3];
				thres = Lumi;

				toval = (tpt > thres) ? 1 : 0;

				// Pure white (31, 63, 31) never prints. Every other colour uses the same pattern.
				if ((R[0] == 31) && (R[1] == 63) && (R[2] == 31)) {
					toval = 0;
				}

				pData = (byte) (7 - (wi % 8));
				Dest[pos] += toval << pData;

				if (cnt == 7) {
					cnt = 0;
					pos++;
				} else {
					cnt++;
				}
			}
			// Pads a partial last byte so each row starts on a byte boundary.
			if (cnt != 0) {
				pos++;
			}
		}

		// The header is written after the pixels, which start at index 8 and never overwrite it.
		Dest[0] = 0x1d;
		Dest[1] = 0x76;
		Dest[2] = 0x30;
		Dest[3] = 0x00;
		Dest[4] = (byte) (len % 256);
		Dest[5] = (byte) (len / 256);
		Dest[6] = (byte) (Height % 256);
		Dest[7] = (byte) (Height / 256);

		Size[0] = pos;

		return;
	}

	/**
	 * Copies the matching align command into Status. Returns 201 for a Mode other than 0..2.
	 */
	private int prnAlignMode(int Mode, byte[] Status) {
		int len, i;

		switch (Mode) {
		case 0:
			len = ESC_AlignNormal.length;
			for (i = 0; i < len; i++) {
				Status[i] = ESC_AlignNormal[i];
			}
			break;

		case 1:
			len = ESC_AlignCenter.length;
			for (i = 0; i < len; i++) {
				Status[i] = ESC_AlignCenter[i];
			}
			break;

		case 2:
			len = ESC_AlignRight.length;
			for (i = 0; i < len; i++) {
				Status[i] = ESC_AlignRight[i];
			}
			break;

		default:
			return (201);
		}
		return (0);
	}

	/**
	 * Mode bits: 0x01 sets attribute 0x01, 0x02 sets 0x08, 0x04 sets 0x80, and 0x08 selects
	 * GS_B_Enabled. Status receives 2 zero bytes, ESC_FontChar, the GS B command, ESC t and ESC R.
	 * The length is not returned.
	 */
	private int prnBaseMode(int Mode, byte[] Status) {
		byte[] Pad = new byte[2];
		byte[] ESC_T = new byte[3];
		byte[] ESC_R = new byte[3];
		int i, StatusSize;

		ESC_T[0] = 0x1b;
		ESC_T[1] = 0x74;
		ESC_R[0] = 0x1b;
		ESC_R[1] = 0x52;

		if ((Mode < 0) || (15 < Mode)) {
			return 201;
		}
		StatusSize = 0;
		// two leading zero bytes
		for (i = 0; i < Pad.length; i++) {
			Status[StatusSize + i] = Pad[i];
		}
		StatusSize += i;

		byte attr = 0;
		if ((Mode & 0x01) == 0x01) {
			attr += 0x01;
		}

		if ((Mode & 0x02) == 0x02) {
			attr += 0x08;
		}

		if ((Mode & 0x04) == 0x04) {
			attr += 0x80;
		}

		// This changes the static ESC_FontChar shared by every instance.
		ESC_FontChar[2] = attr;

		for (i = 0; i < ESC_FontChar.length; i++) {
			Status[StatusSize + i] = ESC_FontChar[i];
		}
		StatusSize += i;

		if ((Mode & 0x08) == 0x08) {
			for (i = 0; i < GS_B_Enabled.length; i++) {
				Status[StatusSize + i] = GS_B_Enabled[i];
			}
			StatusSize += i;
		} else {
			for (i = 0; i < GS_B_Disabled.length; i++) {
				Status[StatusSize + i] = GS_B_Disabled[i];
			}
			StatusSize += i;
		}

		// Only the low byte of the code page and the character set is sent.
		ESC_T[2] = (byte) (m_cCodePage & 0xFF);
		ESC_R[2] = (byte) (m_cInterCharSet & 0xFF);

		for (i = 0; i < ESC_T.length; i++) {
			Status[StatusSize + i] = ESC_T[i];
		}
		StatusSize += i;

		for (i = 0; i < ESC_R.length; i++) {
			Status[StatusSize + i] = ESC_R[i];
		}
		StatusSize += i;

		return 0;
	}

	/**
	 * Accepts a value only when both nibbles are 0..7. Example: 0x11 passes and 0x18 fails. It
	 * changes the static GS_FontSize. Returns 201 otherwise.
	 */
	private int prnTextSizeMode(int TSMode, byte[] Status) {
		int GS_Flag, i, StatusSize;
		GS_Flag = 1;

		if (((TSMode >= 0x00) && (TSMode <= 0x07))
				|| ((TSMode >= 0x10) && (TSMode <= 0x17))
				|| ((TSMode >= 0x20) && (TSMode <= 0x27))
				|| ((TSMode >= 0x30) && (TSMode <= 0x37))
				|| ((TSMode >= 0x40) && (TSMode <= 0x47))
				|| ((TSMode >= 0x50) && (TSMode <= 0x57))
				|| ((TSMode >= 0x60) && (TSMode <= 0x67))
				|| ((TSMode >= 0x70) && (TSMode <= 0x77))) {
			StatusSize = 0;

			byte size = (byte) (TSMode & 0xff);
			GS_FontSize[2] = size;
			for (i = 0; i < GS_FontSize.length; i++) {
				Status[StatusSize + i] = GS_FontSize[i];
			}
			StatusSize += GS_FontSize.length;
		} else {
			GS_Flag = 0;
		}

		if (GS_Flag == 0) {
			return (201);
		} else {
			return (0);
		}

	}

	private void GetPixel(byte[] Source, int Width, int Height, byte[] R, int wi,
			int hi) {
		int pCode, pCodeB;

		pCode = (Width * hi * 2) + (wi * 2);
		pCodeB = ((Source[pCode] & 0xff) << 8) + (Source[pCode + 1] & 0xff);
		R[0] = (byte) ((pCodeB & 0xf800) >> 11);
		R[1] = (byte) ((pCodeB & 0x07e0) >> 5);
		R[2] = (byte) ((pCodeB & 0x001f) >> 0);
	}

	/**
	 * baReturn receives a 17-byte setup prefix followed by the barcode command. lReturnSize[0] is
	 * 17 + p. Returns 301 for bad data, 103 for an unknown nAttr and 201 for a bad alignment, HRI
	 * position, width or height. Data is checked before the other parameters.
	 */
	private int bcMake1st(byte bData[], int nUnit, int nAttr, int lWidth,
			int lHeight, int lAlignment, int lHRIPos, byte baReturn[],
			int lReturnSize[]) {
		// 300 bytes covers the largest command: 4 + 2 + 255 = 261.
		byte[] bcode = new byte[300];
		int m, j;
		byte[] ESC = new byte[17];
		int p = 0;
		byte _height = (byte) (lHeight & 0xff);
		byte _width = (byte) (lWidth & 0xff);

		for (m = 0; m < 300; m++) {
			bcode[m] = 0;
		}

		bcode[0] = 0x1d;
		bcode[1] = 0x6b;
		switch (nAttr) {
		case 101: // UPC-A
			bcode[2] = 0x41;
			if ((nUnit > 12) || (nUnit < 11))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {

				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 102: // UPC-E
			bcode[2] = 0x42;
			if ((nUnit > 12) || (nUnit < 11))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				// UPC-E data must start with the digit 0.
				if (((m == 0) && (bData[m] != 0x30))) {
					return (301);
				}
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 103:
		case 104:
			bcode[2] = 0x43;
			if ((nUnit > 13) || (nUnit < 12))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 105:
		case 106:
			bcode[2] = 0x44;
			if ((nUnit > 8) || (nUnit < 7))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 107: // CODE39
			bcode[2] = 0x45;
			if (nUnit > 255)
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (((bData[m] != 0x20) && (bData[m] != 0x24)
						&& (bData[m] != 0x25) && (bData[m] != 0x2b)
						&& (bData[m] != 0x2d) && (bData[m] != 0x2e)
						&& (bData[m] != 0x2f) && ((bData[m] < 0x41) || (bData[m] > 0x5A)) && ((bData[m] < 0x30) || (bData[m] > 0x39)))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 108: // ITF
			bcode[2] = 0x46;
			// ITF needs an even digit count.
			if ((nUnit > 255) || ((nUnit % 2) != 0))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 109: // CODABAR
			bcode[2] = 0x47;
			if (nUnit > 255)
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				// The first CODABAR character must be a capital letter.
				if ((m == 0)
						&& ((bData[m] < 0x41) || (bData[m] > 0x5A))) {
					return (301);
				}
				if (((bData[m] < 0x30) || (bData[m] > 0x39))
						&& (bData[m] != 0x41) && (bData[m] != 0x42)
						&& (bData[m] != 0x43) && (bData[m] != 0x44)
						&& (bData[m] != 0x24) && (bData[m] != 0x2d)
						&& (bData[m] != 0x2b) && (bData[m] != 0x2e)
						&& (bData[m] != 0x2f) && (bData[m] != 0x3a)) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;
		case 110: // CODE93
			bcode[2] = 0x48;
			if (nUnit > 255)
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (bData[m] < (byte) (0x80))
					return (301);
				bcode[p++] = bData[m];
			}
			break;
		case 111: // CODE128
			bcode[2] = 0x49;
			if ((nUnit > 255) || (nUnit < 2))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (m == 0) {
					// prepend code set selection "{A" when none is given
					if (bData[m] != 0x7b) {
						// The length byte grows by 2 for the inserted "{A".
						bcode[p - 1] = (byte) ((nUnit + 2) & 0xff);
						bcode[p++] = 0x7b;
						bcode[p++] = 0x41;
					}
				}
				if (bData[m] < (byte) (0x80))
					return (301);
				bcode[p++] = bData[m];
			}
			break;

		default:
			return (103);
		}

		ESC[0] = 0;
		ESC[1] = 0;

		ESC[2] = 0x1b;
		ESC[3] = 0x61;
		switch (lAlignment) {
		case 0:
			ESC[4] = 0x00;
			break;

		case 1:
			ESC[4] = 0x01;
			break;

		case 2:
			ESC[4] = 0x02;
			break;

		default:
			return (201);
		}

		ESC[5] = 0x1d;
		ESC[6] = 0x48;
		switch (lHRIPos) {
		case 0:
			ESC[7] = 0x00;
			break;

		case 1:
			ESC[7] = 0x01;
			break;

		case 2:
			ESC[7] = 0x02;
			break;

		default:
			return (201);
		}

		ESC[8] = 0x1d;
		ESC[9] = 0x66;
		ESC[10] = 0x01;

		// lWidth goes into GS h and must be 1..255.
		if ((lWidth < 1) || (lWidth > 255))
			return (201);
		ESC[11] = 0x1d;
		ESC[12] = 0x68;
		ESC[13] = _width;

		// lHeight goes into GS w and must be 1..6.
		if ((lHeight < 1) || (lHeight > 6))
			return (201);
		ESC[14] = 0x1d;
		ESC[15] = 0x77;
		ESC[16] = _height;

		for (m = 0; m < 17; m++) {
			baReturn[m] = ESC[m];
		}

		for (j = 0; j < (p); j++) {
			baReturn[j + m] = bcode[j];
		}
		lReturnSize[0] = (m + p);

		return (0);
	}

}
