/*
 * Stand-in for Luban's CompressionPredicate (top.zibin.luban.CompressionPredicate). A small
 * replacement written for this app. Asked on the worker thread with each input path: false means
 * the file is handed back unchanged.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
