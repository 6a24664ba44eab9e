package cn.telrilix.entity

/**
 * A choice of a speed or timer list: the value and its label.
 */
class SpeedEntity(var speed: Float, var speedName: String)
