/*
 * Declares an empty final class with no members.
 */
package cn.telrilix.utils;

public final class EmptyUtils {

}
