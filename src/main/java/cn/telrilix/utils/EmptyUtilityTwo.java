/*
 * Declares another final class with no fields, methods or explicit constructors.
 */
package cn.telrilix.utils;

public final class EmptyUtilityTwo {
}
