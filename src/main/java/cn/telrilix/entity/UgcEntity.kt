/*
 * Declares a class with no properties or behaviour of its own.
 */
package cn.telrilix.entity

class UgcEntity(
)
