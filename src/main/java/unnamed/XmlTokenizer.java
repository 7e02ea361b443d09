/*
 * Pull tokenizer for XML read from a Reader. Each call to next consumes one token and leaves its
 * kind in tokenType, plus tagName, attributes or text for the caller to read. A text run ends at
 * the next '<', which is remembered in pendingOpen rather than pushed back. Comments, CDATA
 * sections and processing instructions are read by small state machines that watch for their
 * closing sequence. Reaching the end of the stream anywhere, even between tokens, throws
 * XmlParseException, so the caller must stop after the last expected token.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

public final class XmlTokenizer {

    /**
     * 0 start tag, 1 end tag, 2 empty-element tag, 3 declaration, 4 processing instruction, 5
     * comment, 6 text or CDATA.
     */
    int tokenType;
    String tagName;
    /**
     * Attribute names mapped to values for tokens 0 and 2, or null when the tag has none; a
     * repeated name keeps its last value.
     */
    Hashtable attributes;
    String text;

    /**
     * Counts line feeds consumed so far, starting from 1, for error messages.
     */
    int lineNumber = 1;

    private Reader reader;
    /**
     * True when the previous text token already consumed the '<' that begins the next token.
     */
    private boolean pendingOpen;
    private StringBuffer buffer;

    public XmlTokenizer(Reader reader) {
        this.reader = reader;
        pendingOpen = false;
    }

    /**
     * Every character goes through here, so end of stream always becomes an XmlParseException and
     * every line feed is counted.
     */
    private char readChar() throws IOException, XmlParseException {
        int c = reader.read();
        if (c == -1) {
            throw new XmlParseException("Unexpected end of stream", lineNumber);
        }
        if (c == 10) {
            lineNumber += 1;
        }
        return (char)c;
    }

    /**
     * Tab, line feed, carriage return and space only.
     */
    private static boolean isWhitespace(char c) {
        switch (c) {
            case 9:
            case 10:
            case 13:
            case 32:
                return true;
            default:
        }
        return false;
    }

    private char skipWhitespace() throws IOException, XmlParseException {
        char c = readChar();
        while (isWhitespace(c)) {
            c = readChar();
        }
        return c;
    }

    /**
     * State counts trailing dashes: 0 none, 1 one, 2 two. A dash that is not followed as expected
     * is put back into the text, e.g. a----> yields a--.
     */
    private void readComment() throws IOException, XmlParseException {
        int state = 0;
        while (true) {
            char c = readChar();
            switch (state) {
                case 0:
                    if (c == '-') {
                        state = 1;
                    } else {
                        buffer.append(c);
                    }
                    break;
                case 1:
                    if (c == '-') {
                        state = 2;
                    } else {
                        buffer.append('-');
                        buffer.append(c);
                        state = 0;
                    }
                    break;
                case 2:
                    if (c == '>') {
                        tokenType = 5;
                        text = buffer.toString();
                        buffer = null;
                        return;
                    } else {
                        if (c == '-') {
                            buffer.append('-');
                        } else {
                            buffer.append("--");
                            buffer.append(c);
                            state = 0;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Same machine as readComment, using ']' and ']]>', e.g. x]]]> yields x].
     */
    private void readCData() throws IOException, XmlParseException {
        int state = 0;
        char c;

        while (true) {
            c = readChar();
            switch (state) {
                case 0:
                    if (c == ']') {
                        state = 1;
                    } else {
                        buffer.append(c);
                    }
                    break;
                case 1:
                    if (c == ']') {
                        state = 2;
                    } else {
                        buffer.append(']');
                        buffer.append(c);
                        state = 0;
                    }
                    break;
                case 2:
                    if (c == '>') {
                        tokenType = 6;
                        text = buffer.toString();
                        buffer = null;
                        return;
                    }
                    if (c == ']') {
                        buffer.append(']');
                    } else {
                        buffer.append("]]");
                        buffer.append(c);
                        state = 0;
                    }
                    break;
            }
        }
    }

    public void next() throws IOException, XmlParseException {
        // Every field is reset first so values from the previous token never leak into this one;
        // text and CDATA keep the default type 6.
        tokenType = 6;
        tagName = null;
        attributes = null;
        text = null;
        buffer = new StringBuffer();

        char c;

        if (pendingOpen) {
            c = '<';
            pendingOpen = false;
        } else {
            c = readChar();
        }

        if (c == '<') {
            c = readChar();
            if (c == '!') {
                c = readChar();
                if (c == '-') {
                    c = readChar();
                    if (c != '-') {
                        throw new XmlParseException("Unexpected character:" + c, lineNumber);
                    }
                    readComment();
                    return;
                } else if (c == '[') {
                    // Each read is checked in turn, so the first wrong character is the one
                    // reported.
                    if ((c = readChar()) == 'C'
                        && (c = readChar()) == 'D'
                        && (c = readChar()) == 'A'
                        && (c = readChar()) == 'T'
                        && (c = readChar()) == 'A'
                        && (c = readChar()) == '[')
                    {
                        readCData();
                        return;
                    } else {
                        throw new XmlParseException("Unexpected character:" + c, lineNumber);
                    }
                } else {
                    // The declaration name runs to the first whitespace, and everything after it
                    // up to '>' is trimmed into text.
                    char delimiter;
                    while (!isWhitespace(c)) {
                        buffer.append(c);
                        c = readChar();
                    }

                    tagName = buffer.toString();
                    delimiter = skipWhitespace();

                    if (delimiter != '>') {
                        buffer = new StringBuffer();
                    }
                    while (delimiter != '>') {
                        buffer.append(delimiter);
                        delimiter = readChar();
                    }

                    tokenType = 3;
                    text = buffer.toString().trim();

                    // Only these four declaration names are accepted; any other throws.
                    if (tagName.compareTo("ATTLIST") == 0) {
                    } else if (tagName.compareTo("DOCTYPE") == 0) {
                    } else if (tagName.compareTo("ELEMENT") == 0) {
                    } else if (tagName.compareTo("ENTITY") == 0) {
                    } else {
                        throw new XmlParseException(
                            "Unrecognized tag: " + tagName, lineNumber);
                    }
                    return;
                }
            } else if (c == '?') {
                // Same closing-sequence machine as comments, ending at '?>', with stray question
                // marks kept in the text.
                int state = 0;
                while (true) {
                    char delimiter = readChar();
                    switch (state) {
                        case 0:
                            if (delimiter == '?') {
                                state = 1;
                            } else {
                                buffer.append(delimiter);
                            }
                            break;
                        case 1:
                            if (delimiter == '>') {
                                tokenType = 4;
                                text = buffer.toString();
                                buffer = null;
                                return;
                            }
                            buffer.append('?');
                            if (delimiter != '?') {
                                buffer.append(delimiter);
                                state = 0;
                            }
                            break;
                    }
                }
            } else if (c == '/') {
                // The end tag's name is everything up to '>', including any whitespace.
                c = readChar();
                while (c != '>') {
                    buffer.append(c);
                    c = readChar();
                }
                tokenType = 1;
                tagName = buffer.toString();
                buffer = null;
                return;
            }

            // The name stops at '>', '/' or whitespace, so both <a/> and <a x='1'> split
            // correctly.
            while (c != '>' && c != '/' && !isWhitespace(c)) {
                buffer.append(c);
                c = readChar();
            }

            tagName = buffer.toString();
            buffer = null;

            if (isWhitespace(c)) {
                c = skipWhitespace();
            }
            if (c != '>' && c != '/') {
                attributes = new Hashtable();
                while (c != '>' && c != '/') {
                    StringBuffer key = new StringBuffer();
                    StringBuffer value;
                    char delimiter;

                    // The key runs to '=', whitespace, '>' or '/'. An attribute without '='
                    // throws, so a bare name as in <a b> is rejected.
                    while (c != '>'
                        && c != '/'
                        && c != '='
                        && !isWhitespace(c))
                    {
                        key.append(c);
                        c = readChar();
                    }

                    if (isWhitespace(c)) {
                        c = skipWhitespace();
                    }

                    if (c != '=') {
                        throw new XmlParseException(
                            "Unexpected character:" + c, lineNumber);
                    }

                    delimiter = skipWhitespace();
                    value = new StringBuffer();

                    // Values must be quoted with a single or double quote and run to the matching
                    // quote, so the other quote may appear inside; entity references are kept as
                    // written.
                    if (delimiter != '"' && delimiter != '\'') {
                        throw new XmlParseException(
                            "Unexpected character:" + delimiter, lineNumber);
                    }

                    c = readChar();
                    while (c != delimiter) {
                        value.append(c);
                        c = readChar();
                    }

                    attributes.put(key.toString(), value.toString());
                    c = readChar();

                    // After a value only whitespace, '>' or '/' may follow, so <a x='1'y='2'>
                    // throws.
                    if (isWhitespace(c)) {
                        c = skipWhitespace();
                    } else if (c != '>' && c != '/') {
                        throw new XmlParseException("Unexpected character:" + c, lineNumber);
                    }
                }
                if (attributes.size() == 0) {
                    attributes = null;
                }
            }

            if (c == '>') {
                tokenType = 0;
                return;
            }

            // An empty-element tag is a single token, and no end-tag token follows it; its '/'
            // must be directly followed by '>'.
            if (c == '/') {
                tokenType = 2;
                c = readChar();
                if (c != '>') {
                    throw new XmlParseException("Unexpected character:" + c, lineNumber);
                }
            }
        } else {
            // Text, including whitespace between tags, runs to the next '<'; entity references are
            // not decoded.
            buffer.append(c);
            c = readChar();
            while (c != '<') {
                buffer.append(c);
                c = readChar();
            }
            text = buffer.toString();
            buffer = null;
            // The '<' has been consumed, so the next call starts from it instead of reading.
            pendingOpen = true;
        }
    }
}
