/*
 * Evaluates arithmetic text to a double with a recursive-descent parser built fresh on each call.
 * All parse methods share a cursor (index) and the character under it (current); nextChar advances
 * the cursor, and eat skips spaces and then consumes an expected character. parseExpression
 * handles + and -, calling parseTerm for * and /, which calls parseFactor for signs, brackets,
 * numbers, functions and ^. The constants name the symbols this parser matches.
 */
package com.solriro.common.keyboard;

public class CalculateStringUtils {
    public final static String SIN = "sin";
    public final static String COS = "cos";
    public final static String TAN = "tan";
    public final static String SQRT = "sqrt";

    public final static char A = 'a';
    public final static char Z = 'z';
    public final static char POINT = '.';
    public final static char ZERO = '0';
    public final static char NINE = '9';

    public final static char SUB = '-';
    public final static char ADD = '+';
    public final static char MUL = '*';
    public final static char DIV = '/';
    public final static char FACTORIAL = '^';
    public final static char LEFT_BRACKET = '(';
    public final static char RIGHT_BRACKET = ')';
    public final static char EMPTY = ' ';

    /**
     * 计算器，简易数学测试表达式，多项式填空，计算器可用
     */
    public static double eval(final String string) {
        // The anonymous class is the static type of this expression, so parse() can be called on
        // it directly, and each eval call gets its own state.
        return new Object() {
            int current, index = -1;
            final String str = string;

            void nextChar() {
                // Past the end, current becomes -1, which matches no symbol, so every loop and
                // every eat stops there.
                current = (++index < str.length()) ? str.charAt(index) : -1;
            }

            boolean eat(int charToEat) {
                while (current == EMPTY)
                    nextChar();
                if (current == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            double parse() {
                nextChar();
                double x = parseExpression();
                // Leftover input, such as the ')' in "2)", throws here. Trailing spaces do not
                // throw, because eat skips them and moves index to the end.
                if (index < str.length())
                    throw new RuntimeException("Unexpected: " + (char) current);
                return x;
            }

            // Grammar:
            // expression = term | expression `+` term | expression `-` term
            // term = factor | term `*` factor | term `/` factor
            // factor = `+` factor | `-` factor | `(` expression `)`
            //        | number | functionName factor | factor `^` factor

            double parseExpression() {
                double x = parseTerm();
                for (; ; ) {
                    if (eat(ADD))
                        x += parseTerm(); // addition
                    else if (eat(SUB))
                        x -= parseTerm(); // subtraction
                    else
                        return x;
                }
            }

            double parseTerm() {
                double x = parseFactor();
                for (; ; ) {
                    if (eat(MUL))
                        x *= parseFactor(); // multiplication
                    else if (eat(DIV))
                        x /= parseFactor(); // division
                    else
                        return x;
                }
            }

            double parseFactor() {
                if (eat(ADD))
                    return parseFactor(); // unary plus
                if (eat(SUB))
                    return -parseFactor(); // unary minus

                double x;
                // The leading eat calls have already skipped spaces, so startPos is the first
                // character of a number or a name.
                int startPos = this.index;
                if (eat(LEFT_BRACKET)) { // parentheses
                    x = parseExpression();
                    eat(RIGHT_BRACKET);
                } else if ((current >= ZERO && current <= NINE) || current == POINT) { // numbers
                    while ((current >= ZERO && current <= NINE) || current == POINT)
                        nextChar();
                    // Several points, as in "1.2.3", pass the loop and make parseDouble throw
                    // NumberFormatException.
                    x = Double.parseDouble(str.substring(startPos, this.index));
                } else if (current >= A && current <= Z) { // functions
                    while (current >= A && current <= Z)
                        nextChar();
                    String func = str.substring(startPos, this.index);
                    // The argument is a single factor, so sin30 and sin(30) both work. Angles are
                    // in degrees: sin 30 gives about 0.5.
                    x = parseFactor();
                    if (func.equals(SQRT))
                        x = Math.sqrt(x);
                    else if (func.equals(SIN))
                        x = Math.sin(Math.toRadians(x));
                    else if (func.equals(COS))
                        x = Math.cos(Math.toRadians(x));
                    else if (func.equals(TAN))
                        x = Math.tan(Math.toRadians(x));
                    else
                        throw new RuntimeException("Unknown function: " + func);
                } else {
                    throw new RuntimeException("Unexpected: " + (char) current);
                }

                if (eat(FACTORIAL))
                    x = Math.pow(x, parseFactor()); // exponentiation

                return x;
            }
        }.parse();
    }
}
