package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * application/x-www-form-urlencoded text: letters, digits and ".-*_" stay, a space becomes '+',
 * every other byte of the encoded text becomes %XX in upper case.
 */
public final class UrlEncoder {

    public static String encode(String s, String enc) throws UnsupportedEncodingException {
        byte[] bytes = s.getBytes(enc);
        StringBuffer sb = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '-' || c == '*' || c == '_') {
                sb.append((char) c);
            } else if (c == ' ') {
                sb.append('+');
            } else {
                sb.append('%');
                sb.append(Character.toUpperCase(ItemList.hexDigit(c >> 4, 16)));
                sb.append(Character.toUpperCase(ItemList.hexDigit(c & 15, 16)));
            }
        }
        return sb.toString();
    }
}
