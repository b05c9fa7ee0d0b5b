/*
 * Reads the "auto_printer" object of a response into Result, which exposes next_print_times and
 * time as ints that stay 0 when missing.
 */
package net.zennelia.lib.core.bean;

/**
 * 是否需要打印及剩余打印次数
 */
public class PrintResponse extends Response {

     Result auto_printer;

    public Result getResult() {
        return auto_printer;
    }

    public static class Result {
        int next_print_times;
        int time;

        public int getNextPrintTimes() {
            return next_print_times;
        }

        public int getTime() {
            return time;
        }
    }

}
