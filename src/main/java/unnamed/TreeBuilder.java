/*
 * Base of a markup tree builder. parse sets up per-run state with initialiseParse and feeds each
 * token from the tokenizer to the subclass's process until EOF. It then clears the reader,
 * tokenizer, stack and tag cache and returns doc. currentElement reads the top of stack and falls
 * back to doc when the stack is empty. Start and end tag tokens are reused between calls unless
 * currentToken still points at them. Errors go to the bounded collection from
 * settings.getSettings() only while it has room, and node positions are recorded only when
 * tracking is on.
 */
package unnamed;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TreeBuilder {
    public MarkupParser settings;
    public StringSource reader;
    public MarkupTokenizer tokeniser;
    public org.jsoup.nodes.f doc; // current doc we are building into
    public ArrayList<org.jsoup.nodes.m> stack; // the stack of open elements
    public String baseUri; // base uri of the input
    public Token currentToken; // token being processed, so reusable tokens are not recycled while in use
    public ParseErrorList errorList;
    /**
     * Returns the last entry of stack, or doc when stack is empty.
     */
    public org.jsoup.nodes.m currentElement() {
        final int size = stack.size();
        return size > 0 ? stack.get(size-1) : doc;
    }

    public boolean trackPositions; // optionally tracks the source position of nodes in the doc

    public Token.StartTag startTagToken = new Token.StartTag();
    public Token.EndTag endTagToken = new Token.EndTag();

    /**
     * Checks for an empty stack first so the fallback to doc is never compared by name.
     */
    public boolean isCurrentElement(String name) {
        if (stack.size() == 0) {
            return false;
        }

        org.jsoup.nodes.m currentElement = currentElement();
        return currentElement != null && currentElement.S().equals(name);
    }

    public void error(String errorMsg) {
        // Null here becomes the varargs array itself, not an array holding null.
        errorWithArgs(errorMsg, null);
    }

    /**
     * Once the bounded collection is full, further errors are dropped without notice.
     */
    public void errorWithArgs(String errorMsg, Object... args) {
        Bounded errors = settings.getSettings();
        if (errors.hasRoom())
            errors.add(new ParseError(reader, errorMsg, args));
    }

    public abstract ParseErrorList newErrorList();
    public abstract TreeBuilder newInstance();

    /**
     * Must run before runParser. It creates doc, reader, tokeniser, stack and tagCache, and parse
     * later sets all but doc back to null.
     */
    @Internal public void initialiseParse(Reader input, String baseUri, MarkupParser settings) {
        wq6Checks.checkNotNull(input, "input");
        wq6Checks.checkNotNull(baseUri, "baseUri");
        wq6Checks.checkNotNull(settings);
        doc = new org.jsoup.nodes.f(baseUri);
        doc.m3(settings);
        this.settings = settings;
        errorList = settings.getErrors();
        reader = new StringSource(input);
        trackPositions = settings.isTrackErrors();
        reader.trackNewlines(settings.hasErrorTracking() || trackPositions); // when tracking errors, or storing node ranges, enables newline count
        // Clears any token left from an earlier run, so the reuse checks in the process helpers
        // start fresh.
        currentToken = null;
        tokeniser = new MarkupTokenizer(reader, settings.getSettings());
        stack = new ArrayList<>(32);
        tagCache = new HashMap<String, Tag>();
        this.baseUri = baseUri;
    }

    /**
     * After this returns, runParser and the process helpers would hit null fields until
     * initialiseParse runs again; doc stays set and is returned.
     */
    @Internal public org.jsoup.nodes.f parse(Reader input, String baseUri, MarkupParser settings) {
        initialiseParse(input, baseUri, settings);
        runParser();
        reader.close();
        // tidy up
        reader = null;
        tokeniser = null;
        stack = null;
        tagCache = null;
        return doc;
    }

    public abstract List<org.jsoup.nodes.t> parseFragment(String inputFragment, org.jsoup.nodes.m context, String baseUri, MarkupParser parser);

    /**
     * Example: if process is still handling startTagToken and calls processStartTag("p"),
     * currentToken equals startTagToken, so a new StartTag is built rather than resetting the one
     * in use.
     */
    public boolean processStartTag(String name) {
        final Token.StartTag start = startTagToken;
        if (currentToken == start) { // don't recycle an in-use token
            return process(new Token.StartTag().name(name));
        }
        return process(start.reset().name(name));
    }

    public boolean isForeignTag(String name) {
        return false;
    }

    /**
     * Same reuse rule as processStartTag, with the attributes set on whichever token is used.
     */
    public boolean processStartTagAttrs(String name, org.jsoup.nodes.b attrs) {
        final Token.StartTag start = startTagToken;
        if (currentToken == start) { // don't recycle an in-use token
            return process(new Token.StartTag().nameAndAttributes(name, attrs));
        }
        start.reset();
        start.nameAndAttributes(name, attrs);
        return process(start);
    }

    public boolean processEndTag(String name) {
        final Token.TagToken end = endTagToken;
        if (currentToken == end) { // don't recycle an in-use token
            return process(new Token.EndTag().name(name));
        }
        return process(end.reset().name(name));
    }

    public abstract boolean process(Token token);

    /**
     * Every token, including the EOF token, passes through process before the loop ends.
     */
    public void runParser() {
        MarkupTokenizer tokeniser = this.tokeniser;
        final Token.TokenType eof = Token.TokenType.EOF;

        while (true) {
            Token token = tokeniser.read();
            process(token);
            token.reset();

            if (token.type == eof)
                break;
        }
    }

    public Map<String, Tag> tagCache; // map of known tags

    /**
     * Memoises Tag.valueOf per name within one parse; errors is passed to Tag.valueOf only on a
     * cache miss.
     */
    public Tag getTag(String tagName, ParseErrorList errors) {
        Tag tag = tagCache.get(tagName);

        if (tag == null) {
            tag = Tag.valueOf(tagName, errors);
            tagCache.put(tagName, tag);
        }
        return tag;
    }

    public void insertNode(org.jsoup.nodes.t node, Token token) {
        trackPosition(node, token, false);
    }

    /**
     * Differs from insertNode only by passing true as output, and token may be null here.
     */
    public void insertControlNode(org.jsoup.nodes.t node, @Nullable Token token) {
        trackPosition(node, token, true);
    }

    /**
     * Returns without effect when tracking is off, the token is null or its start position is -1;
     * the end position is not checked. Each end is built from its offset plus the reader's line
     * and column for it, then applied to node with the output flag.
     */
    public final void trackPosition(org.jsoup.nodes.t node, @Nullable Token token, boolean output) {
        if (!trackPositions || token == null) return;
        final int startPos = token.getStartPosition();
        if (startPos == -1) return; // position not tracked

        org.jsoup.nodes.w.a start = new org.jsoup.nodes.w.a(startPos, reader.lineNumber(startPos),
                reader.columnNumber(startPos));
        int endPos = token.getEndPosition();
        org.jsoup.nodes.w.a end = new org.jsoup.nodes.w.a(endPos, reader.lineNumber(endPos),
                reader.columnNumber(endPos));
        new org.jsoup.nodes.w(start, end).f(node, output);
    }
}
