/*
 * Drives an HBT sign over the Bluetooth link inherited from Letrero by building framed byte
 * packets. Text calls wrap the message in a brace-delimited markup string, encode it as ISO-8859-1
 * and send it with entry byte 0x30; the front logo call sends the logo's name the same way. The
 * rear logo call instead packs a resource string into hex with ObtenerTramaTextoLetrero and sends
 * it with entry byte 0x31. EnviarTramaLogoLetrero adds start, end and checksum bytes and passes
 * the buffer to SendData. Front frames go to destination 0x31, rear frames to 0x32.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public class LetreroHBT extends Letrero {

    public LetreroHBT(String pAddressLetrero, Context pContext) {
        super(pAddressLetrero, pContext);

    }

    public void MostrarDatosLetrero(int nMensaje) {

        // Sends the same logo index to both faces: the front shows the logo's name as text, and
        // the rear shows its bitmap.
        MostrarMensajeLetreroDelantero(nMensaje);
        MostrarMensajeLetreroTrasero(nMensaje);
    }

    public void MostrarDatosLetrero(String TextoDelantero, String TextoTrasero) {

        MostrarMensajeLetreroDelantero(TextoDelantero);
        MostrarMensajeLetreroTrasero(TextoTrasero);
    }

    public void MostrarMensajeLetreroDelantero(String Mensaje) {

        String trama;
        trama = "{\\mode0\\fit2\\f0 " + Mensaje + "}";
        try {
            this.EnviarTramaLogoLetrero((byte) 0x31, (byte) 0x30,
                    trama.getBytes("ISO-8859-1"), trama.length());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void MostrarMensajeLetreroDelantero(int nLogo) {

        String trama;
        // nLogo indexes NombresLogos, which the base constructor has already loaded.
        trama = "{\\mode0\\fit2\\f0 " + this.NombresLogos.get(nLogo) + "}";
        try {
            this.EnviarTramaLogoLetrero((byte) 0x31, (byte) 0x30,
                    trama.getBytes("ISO-8859-1"), trama.length());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void MostrarMensajeLetreroTrasero(String Mensaje) {

        String trama;
        trama = "{\\mode0\\fit2\\f0 " + Mensaje + "}";
        try {
            this.EnviarTramaLogoLetrero((byte) 0x32, (byte) 0x30,
                    trama.getBytes("ISO-8859-1"), trama.length());

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void MostrarMensajeLetreroTrasero(int nLogo) {

        String trama;
        this.ObtenerNombresLogos();
        String[] mBitmap;
        mBitmap = this._Context.getResources().getStringArray(
                R.array.bmp_logos_Letrero_hbt);
        // nLogo must be a valid index into bmp_logos_Letrero_hbt; the string is then packed as 16
        // bits for every three characters.
        String TextoLetrero = mBitmap[nLogo].toString();
        trama = this.ObtenerTramaTextoLetrero(TextoLetrero, 16);

        // Entry byte 0x31 makes EnviarTramaLogoLetrero prefix a two-digit hex byte count. getBytes
        // with the default charset is enough here because the packed text holds only hex digits.
        this.EnviarTramaLogoLetrero((byte) 0x32, (byte) 0x31, trama.getBytes(),
                trama.length());

    }

    void EnviarTramaLogoLetrero(byte Destino, byte Entrada, byte[] pTrama,
                                int pTramaLen) {

        int i = 0;
        int a = 0;
        int CheckSum = 0;
        int nTramaLen = 0;

        // The payload plus up to eight framing bytes must fit in 1000. The whole array goes to
        // SendData, with zero padding after the checksum.
        byte[] BytesTrama = new byte[1000];
        nTramaLen = pTrama.length;

        BytesTrama[0] = 0x02; // Byte inicial
        BytesTrama[1] = Entrada;
        BytesTrama[2] = Destino; // destino
        // The checksum covers every byte after the 0x02 start byte, summed as signed bytes.
        CheckSum = BytesTrama[1] + BytesTrama[2];

        if (Entrada == 0x31) { // nTipo = "1"
            // The length is the payload length halved, because two hex digits make one byte: 8 hex
            // characters give "04".
            String StrLenHex = String.format("%02X", nTramaLen / 2);
            BytesTrama[3] = (byte) StrLenHex.charAt(0); // Convertir Tamaño
            BytesTrama[4] = (byte) StrLenHex.charAt(1);
            CheckSum += BytesTrama[3] + BytesTrama[4];
            i = 2;
        } else {
            i = 0;
        }
        for (a = 0; a < nTramaLen; a++) // obtener todo el mensaje
        {
            if (Entrada != 0x31) {
                // (byte)'º' is the ISO-8859-1 byte of º, swapped for 0xB0 in text frames only;
                // this changes the caller's array.
                if (pTrama[a] == (byte) 'º') { // Cambiar º por Hex B0
                    pTrama[a] = (byte) 0xB0;
                }
            }
            BytesTrama[i + a + 3] = pTrama[a];
            CheckSum += pTrama[a];
        }

        BytesTrama[3 + i + a] = 0x03; // byte final
        CheckSum += 0x03;

        // Takes the two's complement of the low byte so that the covered bytes plus the checksum
        // total 0 mod 256. Example: entry 0x30, destination 0x31, an empty payload and 0x03 sum to
        // 100; 256 minus 100 gives 156, which is sent as "9C".
        CheckSum = 256 - (byte) CheckSum;
        String HexChkSum = String.format("%02X", (byte) CheckSum);
        BytesTrama[4 + i + a] = (byte) HexChkSum.charAt(0);
        BytesTrama[5 + i + a] = (byte) HexChkSum.charAt(1);
        SendData(BytesTrama);
    }

    private String ObtenerTramaTextoLetrero(String pTexto, int BitsDecodificar) {

        // Characters are mapped to 6-bit values using the Base64 alphabet: A-Z to 0-25, a-z to
        // 26-51 ('a' is 97, minus 'G' at 71, gives 26), digits to 52-61, + to 62 and / to 63. Any
        // other character stays 0. The 800-byte buffer limits how long the input can be.
        byte[] BytesVal = new byte[800];
        StringBuilder sbTrama = new StringBuilder();

        int Len = pTexto.length();
        boolean UltimoPaquete = true;
        for (int i = 0; i < Len; i++) {
            if (pTexto.charAt(i) >= 'A' && pTexto.charAt(i) <= 'Z')
                BytesVal[i] = (byte) (pTexto.charAt(i) - 'A');
            if (pTexto.charAt(i) >= 'a' && pTexto.charAt(i) <= 'z')
                BytesVal[i] = (byte) (pTexto.charAt(i) - 'G');
            if (pTexto.charAt(i) >= '0' && pTexto.charAt(i) <= '9')
                BytesVal[i] = (byte) (pTexto.charAt(i) + 52 - ((int) '0'));
            else if (pTexto.charAt(i) == '/')
                BytesVal[i] = 63;
            else if (pTexto.charAt(i) == '+')
                BytesVal[i] = 62;
            if (i < Len - 1)
                UltimoPaquete = false;
            // UltimoPaquete turns false at every index except the last, so this reset of a value 2
            // to 0 only happens for a one-character text.
            if (UltimoPaquete && i == Len - 1 && BytesVal[i] == 2)
                BytesVal[i] = 0;

        }

        // Mode 8 packs each pair as second<<6 plus first. In every mode, trailing characters that
        // do not fill a whole group are dropped.
        if (BitsDecodificar == 8) {
            int Pos = 0;
            for (int i = 0; i < (Len / 2); i++) {
                Pos = i * 2;

                int valor = (BytesVal[Pos + 1] << 6) + (BytesVal[Pos]);

                sbTrama.append(String.format("%02X", valor));
            }

        } else if (BitsDecodificar == 16) {
            int Pos = 0;

            // Three values form an 18-bit word that is written low byte first as four hex digits,
            // keeping only the low 16 bits: "BAA" gives 1, written as "0100".
            for (int i = 0; i < Len / 3; i++) {
                Pos = i * 3;

                int valor = (BytesVal[Pos + 2] << 12) | (BytesVal[Pos + 1] << 6)
                        | (BytesVal[Pos]);

                sbTrama.append(String.format("%02X%02X",
                        (byte) (valor), (byte) (valor >> 8)));
            }

        } else if (BitsDecodificar == 32) {

            int Pos = 0;

            // Six values are packed and written as four bytes, low byte first; the shift by 30
            // keeps only the lowest two bits of the sixth value in the int.
            for (int i = 0; i < Len / 6; i++) {
                Pos = i * 6;
                int valor = (BytesVal[Pos + 5] << 30) +
                        (BytesVal[Pos + 4] << 24) + (BytesVal[Pos + 3] << 18) +
                        (BytesVal[Pos + 2] << 12) + (BytesVal[Pos + 1] << 6) +
                        (BytesVal[Pos]);

                sbTrama.append(String.format("%02X%02X%02X%02X",
                        (byte) (valor),
                        (byte) (valor >> 8), (byte) (valor >> 16),
                        (byte) (valor >> 24)));

            }

        }

        return sbTrama.toString();
    }

}
