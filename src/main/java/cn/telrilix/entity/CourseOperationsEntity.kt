package cn.telrilix.entity

/**
 * Cached course operations of a catalog page; read back from JSON only.
 */
class CourseOperationsEntity
