/*
 * Groups five string values for a PDF, each starting empty.
 */
package cn.telrilix.entity

class PdfEntity {
    var config = ""
    var words = ""
    var fileName = ""
    var sign = ""
    var serverHost = ""
}
