/*
 * Declares an empty class with no fields or members.
 */
package cn.telrilix.entity

class MyCommentEntity
