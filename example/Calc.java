import com.fennolor.expr.Expression;
import com.fennolor.expr.ExpressionException;
import com.fennolor.expr.compiler.ExpressionCompiler;
import com.fennolor.expr.compiler.ExpressionDecompiler;
import com.fennolor.expr.compiler.ExpressionDecompilerContext;
import com.fennolor.expr.eval.ExpressionContext;
import com.fennolor.expr.eval.ExpressionEvaluatorFactory;
import com.fennolor.expr.eval.ExpressionValue;
import com.fennolor.expr.eval.TypeRetrieverFactory;
import com.fennolor.util.options.Option;
import com.fennolor.util.options.OptionException;
import com.fennolor.util.options.Options;
import com.fennolor.util.options.StringOption;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Compiles an expression, writes it back as text, and prints its type and its value.
 *
 * java -cp "target/classes:target/dependency/*" example/Calc.java [--locale=TAG] EXPRESSION [NAME=VALUE ...]
 */
public class Calc {
    public static void main(String[] args) {
        StringOption localeOption = new StringOption("locale", "en-US");
        try {
            // The returned index is the first argument that is not an option, so with
            // "--locale=de-DE 1+2" it is 1.
            int first = Options.getOptions(args, new Option[] { localeOption });
            // No argument is left for the expression, so the usage text is reported through the
            // same error path.
            if (first >= args.length) {
                throw new OptionException("usage: Calc [--locale=TAG] EXPRESSION [NAME=VALUE ...]");
            }
            Locale locale = Locale.forLanguageTag(localeOption.getValue());
            Expression expr = ExpressionCompiler.parse(args[first], locale, 0);
            Map<String, ExpressionValue> values = new HashMap<String, ExpressionValue>();
            for (int i = first + 1; i < args.length; i++) {
                // The limit of 2 splits only at the first "=", so "s=a=b" binds s to "a=b".
                String[] binding = args[i].split("=", 2);
                values.put(binding[0], ExpressionValue.create(toObject(binding[1])));
            }
            ExpressionContext context = new ExpressionContext(values);
            System.out.println(expr.accept(new ExpressionDecompiler(locale, 0), new ExpressionDecompilerContext()));
            System.out.println(expr.accept(TypeRetrieverFactory.getInstance().create(), context));
            System.out.println(expr.accept(ExpressionEvaluatorFactory.getInstance().create(), context));
        } catch (ExpressionException | OptionException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }

    /** An int if the text reads as one, else a double, else the text itself. */
    private static Object toObject(String text) {
        // Integer is tried first so "3" stays an Integer, "2.5" falls through to Double, and
        // "3000000000" overflows int and becomes the Double 3.0E9.
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            // not an int
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            // Anything neither number form accepts, such as "abc", is bound as a string.
            return text;
        }
    }
}
