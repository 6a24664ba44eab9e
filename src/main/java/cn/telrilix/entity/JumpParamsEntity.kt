/*
 * Mutable holder for three strings, classType, mpOriginId and classUrl, each starting empty.
 */
package cn.telrilix.entity

class JumpParamsEntity {

    var classType: String = ""
    var mpOriginId: String = ""
    var classUrl: String = ""
}
