/*
 * Serializable explanation summary with a type, an audio URL and an ExplainListEntity list,
 * defaulting to empty strings and a new empty ArrayList for each instance.
 */
package cn.telrilix.entity

import java.io.Serializable

data class ExplainBriefEntity(var type: String = "",// 讲解的时机
                              var explainAudioUrl: String = "",// 音频讲解地址
                              var explainList: ArrayList<ExplainListEntity> = ArrayList<ExplainListEntity>()//讲义列表
) : Serializable
