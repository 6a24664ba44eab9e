/*
 * Ignores its string argument and shares the file given at construction via the fragment.
 */
package cn.telrilix.ui.web

import java.io.File

internal class FileUploadAction(private val fragment: H5Fragment, private val file: File) :
    (@ParameterName("obj") String) -> Unit {
    override fun invoke(obj: String) {
        fragment.sharePdfFile(file)
    }
}
