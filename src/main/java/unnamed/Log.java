/*
 * Writes each log line to standard output through System.out.println.
 */
package unnamed;

public class Log {
    public static void log(String text) {
        System.out.println(text);
    }
}
