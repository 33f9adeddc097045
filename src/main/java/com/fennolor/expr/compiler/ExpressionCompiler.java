/*
 * Turns an expression string into an Expression tree in two passes. First the constructor splits
 * the whole input into string tokens. Then parse() descends through one method per precedence
 * level, lowest first, each reading the token at nextToken and advancing past what it consumes.
 * Tokens carry their kind in their text: string literals keep a leading double quote,
 * single-quoted names keep both quotes, and pairs such as NOT IN or IS NULL arrive as one token.
 * Protected lookups map operator and function names to node classes, which are created by
 * reflection, and the static parse rejects leftover tokens.
 */
package com.fennolor.expr.compiler;

import com.fennolor.expr.AbsFunctionTerm;
import com.fennolor.expr.AdditionTerm;
import com.fennolor.expr.AndTerm;
import com.fennolor.expr.BinaryTerm;
import com.fennolor.expr.ConcatenationTerm;
import com.fennolor.expr.CurrentDateFunctionTerm;
import com.fennolor.expr.DateConstant;
import com.fennolor.expr.DivisionTerm;
import com.fennolor.expr.DoubleConstant;
import com.fennolor.expr.EqualityTerm;
import com.fennolor.expr.Expression;
import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.ExpressionType;
import com.fennolor.expr.FunctionCall;
import com.fennolor.expr.GreaterEqualTerm;
import com.fennolor.expr.GreaterTerm;
import com.fennolor.expr.InTerm;
import com.fennolor.expr.InequalityTerm;
import com.fennolor.expr.IntegerConstant;
import com.fennolor.expr.IsNotNullTerm;
import com.fennolor.expr.IsNullTerm;
import com.fennolor.expr.LengthFunctionTerm;
import com.fennolor.expr.LessEqualTerm;
import com.fennolor.expr.LessTerm;
import com.fennolor.expr.LikeTerm;
import com.fennolor.expr.LowerFunctionTerm;
import com.fennolor.expr.MatchTerm;
import com.fennolor.expr.MultiplicationTerm;
import com.fennolor.expr.NegationTerm;
import com.fennolor.expr.NotInTerm;
import com.fennolor.expr.NotLikeTerm;
import com.fennolor.expr.OrTerm;
import com.fennolor.expr.ReplaceFunctionTerm;
import com.fennolor.expr.SignChangeTerm;
import com.fennolor.expr.StringConstant;
import com.fennolor.expr.SubstrFunctionTerm;
import com.fennolor.expr.SubtractionTerm;
import com.fennolor.expr.TrimFunctionTerm;
import com.fennolor.expr.UnaryTerm;
import com.fennolor.expr.UpperFunctionTerm;
import com.fennolor.expr.Variable;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Expression parser.
 * 
 * The following default syntax is supported:
 * <dl>
 *   <dt><i>Expression</i> ::= <i>Disjunction</i></dt>
 *   <dt><i>Disjunction</i> ::= <i>Conjunction</i> ( '||' <i>Conjunction</i> )*</dt>
 *   <dt><i>Conjunction</i> ::= <i>Comparison</i> ( '&&' <i>Comparison</i> )*</dt>
 *   <dt><i>Comparison</i> ::= <i>Addition</i> ( <i>ComparisonOperator</i> <i>Addition</i> )*</dt>
 *   <dt><i>Addition</i> ::= <i>Multiplication</i> ( <i>AdditionOperator</i> <i>Multiplication</i> )*</dt>
 *   <dt><i>Multiplication</i> ::= <i>UnaryTerm</i> ( <i>MultiplicationOperator</i> <i>UnaryTerm</i> )*</dt>
 *   <dt><i>UnaryTerm</i> ::= <i>UnaryPrefix</i> <i>UnaryTerm</i> | <i>Atom</i> ( <i>UnaryPostfix</i> )*</dt>
 *   <dt><i>Atom</i> ::= 
 *      '(' <i>Expression</i> ')'
 *      | <i>IntegerConstant</i>
 *      | <i>DoubleConstant</i>
 *      | <i>StringConstant</i>
 *      | <i>DateConstant</i>
 *      | <i>Variable</i>
 *      | <i>FunctionCall</i>
 *   </dt>
 * </dl>
 *
 */
public class ExpressionCompiler {
    /**
     * Bit for the options argument; when it is set, a line break inside a double-quoted string
     * becomes part of the string instead of ending it with premature-end-of-string.
     */
    public static final int PRESERVE_NEWLINES_IN_STRINGS = 0x1;

    /**
     * Decides the decimal separator for numbers and the long date-time format for DATE constants
     * in parseAtom.
     */
    protected Locale locale;
    /**
     * Filled once by the constructor and never changed afterwards; the parse methods read it only
     * through currentToken and followingToken.
     */
    protected String[] tokenStream;
    /**
     * Index of the token the parser is looking at; it starts at 0, only moves forward, and
     * reaching tokenStream.length means end of input.
     */
    protected int nextToken;

    /**
     * Tokenizing runs here, so quoting and escape errors throw from the constructor before any
     * parse method runs.
     */
    public ExpressionCompiler(String expr, Locale locale, int options) throws ExpressionException {
        this.locale = locale;
        this.tokenStream = getTokenStream(expr, options).toArray(new String[0]);
    }
    
    /**
     * Scans left to right with pos always at the first unread character, so every branch must
     * advance pos or the loop would not end. For example, x NOT LIKE "a%" yields x, NOT LIKE, and
     * a token made of a double quote followed by a%.
     */
    protected List<String> getTokenStream(String expr, int options) throws ExpressionException {
        List<String> result = new ArrayList<String>();
        int pos = 0;
        // Tried in order at the current position; a digit cannot start an identifier, so numbers
        // fall through to the second pattern, which takes 3,5 or 1e5 as one token.
        Pattern[] patterns = new Pattern[] {
                Pattern.compile("^([A-Za-z_][A-Za-z_0-9]*).*"),          // identifier or keyword
                Pattern.compile("^(\\d+([.,]\\d+)?([Ee][+-]?\\d+)?).*"), // number, optionally with exponent
        };
        while (pos < expr.length()) {
            char ch = expr.charAt(pos);
            switch (ch) {
                case '"': {
                    // The opening quote is kept as a marker that parseAtom strips; the closing
                    // quote is never added, so an empty literal becomes a token holding just the
                    // quote.
                    StringBuffer sb = new StringBuffer();
                    sb.append(ch);
                    // Each pass reads the next character into ch and stops at a closing quote, at
                    // the end of input, or at a line break unless PRESERVE_NEWLINES_IN_STRINGS is
                    // set.
                    while (++pos < expr.length() && (ch = expr.charAt(pos)) != '"' && ((options & PRESERVE_NEWLINES_IN_STRINGS) != 0 || ch != '\n' && ch != '\r')) {
                        // After a backslash the next character is taken as it is unless it is one
                        // of the letters below, so a backslash before a double quote adds a quote
                        // without ending the string, and a doubled backslash adds one backslash.
                        if (ch == '\\') {
                        	if (++pos >= expr.length())
                        		throw new ExpressionException("expression.error.premature-end-of-string");
                        	ch = expr.charAt(pos);
                        	switch (ch) {
                            	case 'b':       ch = '\b'; break; // backspace
                            	case 'f':       ch = '\f'; break; // form feed
                            	case 'n':       ch = '\n'; break; // newline
                            	case 'r':       ch = '\r'; break; // carriage return
                            	case 't':       ch = '\t'; break; // tab
                            	// The hex digits start two characters after the x, skipping the
                            	// one between, and run to the next single quote. With \x'41' the
                            	// digits are 41 and ch becomes the character with code 0x41. pos
                            	// is left on that quote, which the loop's ++pos then passes.
                            	case 'x':       // followed by a hex code, terminated by a single quote
                            		int epos = expr.indexOf('\'', pos + 2); 
                            		ch = (char)Integer.parseInt(expr.substring(pos + 2, epos), 16);
                            		pos = epos;
                        	}
                        }
                        sb.append(ch);
                    }
                    // Only a closing quote before the end of input ends the string; the end of
                    // input or a line break that is not allowed means the quote is missing.
                    if (pos >= expr.length() || ch != '"') 
                        throw new ExpressionException("expression.error.premature-end-of-string");
                    // Escapes are already replaced, so the token holds the final string value
                    // behind its marker quote.
                    result.add(sb.toString());
                    // Steps past the closing quote, which was checked above but not added to the
                    // token.
                    ++pos;
                    break;
                }
                // A single-quoted name or date keeps both quotes in its token, for parseAtom to strip.
                case '\'': {
                    // Unlike double-quoted strings, no escapes or line-break checks apply; the
                    // token runs to the next single quote, wherever it is.
                    int end = expr.indexOf('\'', pos + 1);
                    if (end < 0)
                        throw new ExpressionException("expression.error.premature-end-of-string");
                    result.add(expr.substring(pos, end + 1));
                    pos = end + 1;
                    break;
                }
                // Only &&, ||, <=, >=, != and ~= are joined into two-character tokens. Any other
                // operator pair stays as two separate tokens.
                case '!':
                case '~': {
                    // The first ++pos always consumes the operator character, and the '=' is
                    // consumed only when present. A lone ! is the negation prefix, while a lone ~
                    // has no rule in the parser and ends as an unexpected token.
                    if (++pos < expr.length() && expr.charAt(pos) == '=') {
                        ++pos;
                        result.add(ch + "=");
                    } else {
                        result.add(String.valueOf(ch));
                    }
                    break;
                }
                case '&': {
                    if (++pos < expr.length() && expr.charAt(pos) == '&') {
                        ++pos;
                        result.add("&&");
                    } else {
                        // A single & has no rule in the parser, so in a & b the parse stops after
                        // a and the static parse reports & as unexpected.
                        result.add("&");
                    }
                    break;
                }
                case '<': {
                    if (++pos < expr.length() && expr.charAt(pos) == '=') {
                        ++pos;
                        result.add("<=");
                    } else {
                        result.add("<");
                    }
                    break;
                }
                case '>': {
                    if (++pos < expr.length() && expr.charAt(pos) == '=') {
                        ++pos;
                        result.add(">=");
                    } else {
                        result.add(">");
                    }
                    break;
                }
                case '|': {
                    if (++pos < expr.length() && expr.charAt(pos) == '|') {
                        ++pos;
                        result.add("||");
                    } else {
                        // As with &, a single | is kept as its own token and matches no operator.
                        result.add("|");
                    }
                    break;
                }
                // Everything else is whitespace, an identifier or keyword, a number, or a
                // one-character token such as ( ) ; = + - * / or the concatenation dot.
                default:
                    if (isSpaceChar(ch)) {
                        // Skips the whole run of spaces at once; whitespace never becomes a token.
                        do { ++pos; } while (pos < expr.length() && isSpaceChar(expr.charAt(pos)));
                    } else {
                    	boolean done = false;
                        for (Pattern pattern : patterns) {
				        	// lookingAt anchors the match at pos, and group 1 holds only the token
				        	// text, not the rest of the input that the trailing .* covers.
				        	Matcher matcher = pattern.matcher(expr.substring(pos));
				        	if (matcher.lookingAt()) {
				        		String id = matcher.group(1);
                            
				                // merge a preceding NOT with IN, NULL or LIKE into one token
				                int lastIndex = result.size() - 1;
				                // Keywords match case-sensitively and only when NOT is the token
				                // directly before, so x NOT IN y becomes x, NOT IN, y, while
				                // lower-case not in stays two identifiers. Either way lastIndex
				                // ends on the token just written.
				                if (("IN".equals(id) || "NULL".equals(id) || "LIKE".equals(id)) && lastIndex >= 0 && "NOT".equals(result.get(lastIndex))) {
				                    result.set(lastIndex, "NOT " + id);
				                } else {
				                    result.add(id);
				                    // Keeps lastIndex on the token just added, which the IS check
				                    // below reads.
				                    lastIndex++;
				                }
				                // merge a preceding IS with NULL or NOT NULL, for unaryPostfix
				                if (lastIndex > 0 && result.get(lastIndex).matches("(NOT )?NULL") && "IS".equals(result.get(lastIndex - 1))) {
				                    // The NULL token is removed and its text joined to IS. For x
				                    // IS NOT NULL, the list x, IS, NOT first becomes x, IS, NOT
				                    // NULL through the merge above, then x, IS NOT NULL, the exact
				                    // string unaryPostfix matches.
				                    result.set(lastIndex - 1, "IS " + result.remove(lastIndex));
				                }
				
				                // Advances by the matched text only; for a.b the match stops at
				                // the dot, which then becomes its own concatenation token.
				                pos += id.length();
				                done = true;
				                break;
				        	}
                        }
				        // No pattern matched, so the character becomes a one-character token such
				        // as a parenthesis or an operator.
				        if (!done) {
			                result.add(String.valueOf(ch));
				            ++pos;
	                    }
                    }
            }
        }
        
        return result;
    }

	/**
	 * Character.isSpaceChar covers Unicode space separators but not control characters, so \r and
	 * \n are added here; a tab is a control character and is not skipped.
	 */
	private boolean isSpaceChar(char c) {
		return Character.isSpaceChar(c) || c == '\r' || c == '\n';
	}
    
    /**
     * Past the end it returns null, and callers compare it through a literal's equals, so end of
     * input simply matches no operator.
     */
    protected String currentToken() {
        return nextToken >= tokenStream.length ? null : tokenStream[nextToken]; 
    }
    
    /**
     * One-token lookahead; it returns null when fewer than two tokens remain.
     */
    protected String followingToken() {
        return nextToken + 1 >= tokenStream.length ? null : tokenStream[nextToken + 1]; 
    }
    
    /**
     * Starts at the lowest precedence level; it does not check that all tokens were used, which
     * the static parse does.
     */
    protected Expression parse() throws ExpressionException {
        return parseOr();
    }
    
    /**
     * Groups left to right: a || b || c builds OrTerm(OrTerm(a, b), c). && binds tighter because
     * each side is parsed by parseAnd.
     */
    protected Expression parseOr() throws ExpressionException {
        Expression expr = parseAnd();
        while ("||".equals(currentToken())) {
            ++nextToken;
            Expression right = parseAnd();
            expr = new OrTerm(expr, right);
        }
        return expr;
    }

    protected Expression parseAnd() throws ExpressionException {
        Expression expr = parseComparison();
        while ("&&".equals(currentToken())) {
            ++nextToken;
            Expression right = parseComparison();
            expr = new AndTerm(expr, right);
        }
        return expr;
    }

    /**
     * Comparisons chain left to right with no limit, so a < b < c builds LessTerm(LessTerm(a, b),
     * c). Each right side is an Addition, so x = 1 + 2 compares x with the sum.
     */
    protected Expression parseComparison() throws ExpressionException {
        Expression expr = parseAddition();
        Class<? extends BinaryTerm> op;
        while ((op = comparisonOperator(currentToken())) != null) {
            ++nextToken;
            Expression right = parseAddition();
            BinaryTerm b;
            try {
                // Nodes are made through their public no-argument constructors by reflection, and
                // any reflective failure is wrapped in ExpressionException; both operands are set
                // afterwards.
                b = op.newInstance();
            } catch (Exception e) {
                throw new ExpressionException(e);
            }
            b.setLeft(expr);
            b.setRight(right);
            expr = b;
        }
        return expr;
    }
    
    /**
     * Returning null ends the comparison loop. Tokens must match exactly, so IN, LIKE and their
     * NOT forms depend on the tokenizer's merging; a subclass may override this to map more
     * tokens.
     */
    protected Class<? extends BinaryTerm> comparisonOperator(String token) {
        if ("=".equals(token)) {
            return EqualityTerm.class;
        }
        if ("!=".equals(token)) {
            return InequalityTerm.class;
        }
        if ("<".equals(token)) {
            return LessTerm.class;
        }
        if ("<=".equals(token)) {
            return LessEqualTerm.class;
        }
        if (">".equals(token)) {
            return GreaterTerm.class;
        }
        if (">=".equals(token)) {
            return GreaterEqualTerm.class;
        }
        if ("IN".equals(token)) {
            return InTerm.class;
        }
        if ("NOT IN".equals(token)) {
            return NotInTerm.class;
        }
        if ("LIKE".equals(token)) {
            return LikeTerm.class;
        }
        if ("NOT LIKE".equals(token)) {
            return NotLikeTerm.class;
        }
        if ("~=".equals(token)) {
            return MatchTerm.class;
        }
        return null;
    }

    /**
     * Concatenation shares the level of + and -, and all three group left to right: a - b . c
     * builds ConcatenationTerm(SubtractionTerm(a, b), c).
     */
    protected Expression parseAddition() throws ExpressionException {
        Expression expr = parseMultiplication();
        Class<? extends BinaryTerm> op;
        while ((op = additionOperator(currentToken())) != null) {
            ++nextToken;
            Expression right = parseMultiplication();
            BinaryTerm b;
            try {
                b = op.newInstance();
            } catch (Exception e) {
                throw new ExpressionException(e);
            }
            b.setLeft(expr);
            b.setRight(right);
            expr = b;
        }
        return expr;
    }
    
    /**
     * A - token here means subtraction because an operand came before it; where an operand is
     * expected, parseUnaryTerm reads the same token as a sign change.
     */
    protected Class<? extends BinaryTerm> additionOperator(String token) {
        if ("+".equals(token)) {
            return AdditionTerm.class;
        }
        if ("-".equals(token)) {
            return SubtractionTerm.class;
        }
        if (".".equals(token)) {
            return ConcatenationTerm.class;
        }
        return null;
    }
    
    /**
     * Binds tighter than addition: 1 + 2 * 3 builds AdditionTerm(1, MultiplicationTerm(2, 3)), and
     * 8 / 2 / 2 builds DivisionTerm(DivisionTerm(8, 2), 2).
     */
    protected Expression parseMultiplication() throws ExpressionException {
        Expression expr = parseUnaryTerm();
        Class<? extends BinaryTerm> op;
        while ((op = multiplicationOperator(currentToken())) != null) {
            ++nextToken;
            Expression right = parseUnaryTerm();
            BinaryTerm b;
            try {
                b = op.newInstance();
            } catch (Exception e) {
                throw new ExpressionException(e);
            }
            b.setLeft(expr);
            b.setRight(right);
            expr = b;
        }
        return expr;
    }
    
    protected Class<? extends BinaryTerm> multiplicationOperator(String token) {
        if ("*".equals(token)) {
            return MultiplicationTerm.class;
        }
        if ("/".equals(token)) {
            return DivisionTerm.class;
        }
        return null;
    }
    
    /**
     * Prefixes recurse, so - - x builds SignChangeTerm(SignChangeTerm(x)). Their operand is a
     * whole unary term with its postfixes, so -x IS NULL builds SignChangeTerm(IsNullTerm(x)). A
     * prefix binds tighter than any binary operator, so !a = b compares NegationTerm(a) with b.
     * Number tokens never carry a sign, so -3 becomes SignChangeTerm(3).
     */
    protected Expression parseUnaryTerm() throws ExpressionException {
        Class<? extends UnaryTerm> op;
        Expression expr;
        if ((op = unaryPrefix(currentToken())) != null) {
            ++nextToken;
            Expression operand = parseUnaryTerm();
            UnaryTerm u;
            try {
                u = op.newInstance();
            } catch (Exception e) {
                throw new ExpressionException(e);
            }
            u.setOperand(operand);
            expr = u;
        } else {
            expr = parseAtom();
            // Postfixes wrap the atom left to right: x IS NULL IS NOT NULL builds
            // IsNotNullTerm(IsNullTerm(x)).
            while ((op = unaryPostfix(currentToken())) != null) {
                ++nextToken;
                UnaryTerm u;
                try {
                    u = op.newInstance();
                } catch (Exception e) {
                    throw new ExpressionException(e);
                }
                u.setOperand(expr);
                expr = u;
            }
        }

        return expr;
    }

    /**
     * Matches only the merged tokens made by the tokenizer; a lone IS or NULL is not a postfix.
     */
    protected Class<? extends UnaryTerm> unaryPostfix(String token) {
        if ("IS NULL".equals(token)) {
            return IsNullTerm.class;
        }
        if ("IS NOT NULL".equals(token)) {
            return IsNotNullTerm.class;
        }
        return null;
    }

    /**
     * The - token is shared with subtraction; this lookup applies only where parseUnaryTerm
     * expects an operand.
     */
    protected Class<? extends UnaryTerm> unaryPrefix(String token) {
        if ("-".equals(token)) {
            return SignChangeTerm.class;
        }
        if ("!".equals(token)) {
            return NegationTerm.class;
        }
        return null;
    }
    
    /**
     * Chooses a branch by the token's first character, and each branch advances nextToken past
     * every token it consumes. With no token left, as after 1 +, it fails with premature-end.
     */
    protected Expression parseAtom() throws ExpressionException {
        String token = currentToken();
        if (token == null)
            throw new ExpressionException("expression.error.premature-end");
        Expression expr;
        // The inner expression restarts at the lowest precedence, so (1 + 2) * 3 multiplies the
        // sum.
        if ("(".equals(token)) {
            ++nextToken;
            expr = parse();
            if (!")".equals(currentToken()))
                throw new ExpressionException("expression.error.missing-close-paren", currentToken());
            ++nextToken;
        } else if (token.startsWith("\"")) {
            // Drops the opening-quote marker; the tokenizer already replaced escapes and left out
            // the closing quote.
            expr = new StringConstant(token.substring(1));
            ++nextToken;
        } else if (Character.isDigit(token.charAt(0))) {
            Number n;
            try {
                // The number is parsed with the locale's NumberFormat, so the locale decides
                // whether '.' or ',' is the decimal separator. The tokenizer accepts either one, and
                // 'e' as well as 'E', while NumberFormat reads only 'E'.
                n = NumberFormat.getInstance(locale).parse(token.toUpperCase());
            } catch (ParseException	e) {
                throw new ExpressionException("expression.error.number-format", token);
            }
            // A whole value gives an IntegerConstant and anything else a DoubleConstant. With an
            // English locale, 4.0 parses to 4 and becomes an integer, while 1e10 parses to
            // 10000000000, whose intValue wraps to 1410065408, so it becomes a DoubleConstant.
            if (n.intValue() == n.doubleValue()) {
                expr = new IntegerConstant(n);
            } else {
                expr = new DoubleConstant(n.doubleValue());
            }
            ++nextToken;
        } else if (Character.isLetter(token.charAt(0))) {
            String name = token;
            ++nextToken;
            token = currentToken();
            // Only the exact name DATE followed by a single-quoted token forms a date. The quotes
            // are stripped, and the text must fit the locale's LONG date plus LONG time format, or
            // date-format is thrown.
            if ("DATE".equals(name) && token != null && token.startsWith("'")) {
                ++nextToken;
                DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
                Date date = null;
                try {
                    date = fmt.parse(token.substring(1, token.length() - 1));
                } catch (ParseException e) {
                    throw new ExpressionException("expression.error.date-format", token);
                }
                expr = new DateConstant(date);
            } else if (name.endsWith("_PARAM") && token != null && token.startsWith("'")) {
            	String typeName = name.substring(0, name.length()-6);
                expr = new Variable(token.substring(1, token.length() - 1), 
                        ExpressionType.valueOf(typeName));
                ++nextToken;
            } else if ("(".equals(token)) {
                // Consumes the '('. A name followed by ( is always a function call, looked up
                // first as a no-argument function, then as a one-argument function, then as a
                // multi-argument function.
                ++nextToken;
                Class<? extends FunctionCall> op = noArgFunction(name);
                // No argument is parsed here, so NOW() succeeds, while NOW(1) fails at the
                // closing-paren check below with too-many-arguments.
                if (op != null) {
                    try {
                        expr = op.newInstance();
                    } catch (Exception ex) {
                        throw new ExpressionException(ex);
                    }
                } else {
                    Class<? extends UnaryTerm> uf = unaryFunction(name);
                    Class<? extends FunctionCall> fc = null;
                    // A name found by neither lookup fails with invalid-function before any
                    // argument is read.
                    if (uf == null) {
                        fc = function(name);
                        if (fc == null)
                            throw new ExpressionException("expression.error.invalid-function", name);
                    }
                    // An empty argument list is rejected for every function that takes arguments,
                    // for example ABS().
                    if (")".equals(currentToken()))
                        throw new ExpressionException("expression.error.too-few-arguments", name);
                    // Each argument is a full expression. Arguments are separated by ; tokens,
                    // because a comma can be part of a number token such as 3,5.
                    Expression arg = parseOr();
                    // A one-argument function takes this argument and stops, so ABS(1; 2) leaves ;
                    // as the current token and fails below with too-many-arguments.
                    if (uf != null) {
                        UnaryTerm call;
                        try {
                            call = uf.newInstance();
                        } catch (Exception ex) {
                            throw new ExpressionException(ex);
                        }
                        call.setOperand(arg);
                        expr = call;
                    } else {
                        FunctionCall call;
                        try {
                            call = fc.newInstance();
                        } catch (Exception ex) {
                            throw new ExpressionException(ex);
                        }
                        call.addArgument(arg);
                        // Collects further arguments until ). The count is not checked here, so
                        // SUBSTR(s; 1; 2; 3) builds a call with four arguments. Any other token,
                        // end of input included, fails with semicolon-expected.
                        while (!")".equals(currentToken())) {
                            if (!";".equals(currentToken()))
                                throw new ExpressionException("expression.error.semicolon-expected", StringEscapeUtils.escapeJava(currentToken()));
                            ++nextToken;
                            call.addArgument(parseOr());
                        }
                        expr = call;
                    }
                }
                // Any token other than ) here, end of input included, is reported as
                // too-many-arguments.
                if (!")".equals(currentToken()))
                    throw new ExpressionException("expression.error.too-many-arguments", name);
                ++nextToken;
            } else {
                // A bare name is handed to resolveName; the token after it has not been consumed.
                expr = resolveName(name);
            }
        } else {
            // Reached for tokens no branch accepts, such as a single-quoted token with no DATE or
            // _PARAM name before it, or an operator where an operand should be.
            throw new ExpressionException("expression.error.unexpected-token", StringEscapeUtils.escapeJava(currentToken()));
        }
        
        return expr;
    }

    /**
     * Rejects every bare name, so plain identifiers parse only in a subclass that overrides this
     * to return an Expression for the name.
     */
    protected Expression resolveName(String name) throws ExpressionException {
        throw new ExpressionException("expression.error.unknown-name", name);
    }

    /**
     * Names are case-sensitive; null means the name is not a no-argument function, and parseAtom
     * tries the next lookup.
     */
    protected Class<? extends FunctionCall> noArgFunction(String name) {
        if ("NOW".equals(name)) {
            return CurrentDateFunctionTerm.class;
        }
        return null;
    }
    
    /**
     * Functions mapped here take exactly one argument and become UnaryTerm nodes with that
     * argument as their operand.
     */
    protected Class<? extends UnaryTerm> unaryFunction(String name) {
        if ("ABS".equals(name)) {
            return AbsFunctionTerm.class;
        }
        if ("LENGTH".equals(name)) {
            return LengthFunctionTerm.class;
        }
        if ("LOWER".equals(name)) {
            return LowerFunctionTerm.class;
        }
        if ("UPPER".equals(name)) {
            return UpperFunctionTerm.class;
        }
        if ("TRIM".equals(name)) {
            return TrimFunctionTerm.class;
        }
        return null;
    }
    
    /**
     * Functions mapped here become FunctionCall nodes holding each ;-separated argument in order;
     * the parser accepts one or more arguments.
     */
    protected Class<? extends FunctionCall> function(String name) {
        if ("REPLACE".equals(name)) {
            return ReplaceFunctionTerm.class;
        }
        if ("SUBSTR".equals(name)) {
            return SubstrFunctionTerm.class;
        }
        return null;
    }
    
    /**
     * Builds a compiler, which tokenizes at once, then parses from the first token. For 1 + 2 )
     * the parse stops at the ), and the check below throws unexpected-token.
     */
    public static Expression parse(String expr, Locale locale, int options) throws ExpressionException {
        ExpressionCompiler parser = new ExpressionCompiler(expr, locale, options);
        Expression result = parser.parse();
        // Input left over after a whole expression is an error, not ignored.
        if (parser.currentToken() != null)
            throw new ExpressionException("expression.error.unexpected-token", StringEscapeUtils.escapeJava(parser.currentToken()));
        return result;
    }
}
