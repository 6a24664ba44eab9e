/*
 * Fetches a file, expected to be a PDF, with form-encoded POST requests through one lazily built
 * OkHttp client. It saves the file under a pdf_downloads folder in the app's external files
 * directory. postSync blocks, buffers the whole body and returns a Result. postAsync enqueues the
 * call and reports progress, success or errors through a DownloadListener from OkHttp's callback
 * thread. Both paths share request building, file-name resolution from Content-Disposition, and
 * getOutputFile, which creates the folder on demand; listDownloadedFiles reads the same folder.
 */
package cn.telrilix.utils

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

class PdfDownloader(private val context: Context) {

    /** 下载进度监听器 */
    interface DownloadListener {
        /**
         * onSuccess receives the saved file; postAsync reports failures to onError instead.
         */
        fun onSuccess(file: File)
        /**
         * progress is a whole percentage and is only reported when the server sends a
         * Content-Length.
         */
        fun onProgress(progress: Int, downloaded: Long, total: Long)
        /**
         * code is the HTTP status for unsuccessful responses and 0 for request-building, network
         * or saving failures.
         */
        fun onError(code: Int, message: String)
    }

    /** 懒加载OkHttpClient */
    private val client by lazy {
        // Built on first use and then shared by every call, so cancelAll reaches both synchronous
        // and queued requests through its dispatcher.
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(createLoggingInterceptor())
            .build()
    }

    /** 同步POST请求 - 保存到应用外部文件目录 */
    fun postSync(
        url: String,
        headers: Map<String, String> = emptyMap(),
        params: Map<String, String> = emptyMap(),
        fileName: String? = null
    ): Result<File> {
        // Any exception, including an invalid URL rejected while building the request or an
        // IOException from execute, is returned as a failure instead of being thrown.
        return try {
            val requestBody = buildFormBody(params)
            val request = buildRequest(url, headers, requestBody)

            // use closes the response after saving, whether saving succeeded or not.
            client.newCall(request).execute().use { response ->
                saveResponseBody(response, fileName)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** 异步POST请求 */
    fun postAsync(
        url: String,
        headers: Map<String, String> = emptyMap(),
        params: Map<String, String> = emptyMap(),
        fileName: String? = null,
        listener: DownloadListener
    ) {
        // Only errors from building the request are caught here; network and response errors
        // arrive later through the callback.
        try {
            val requestBody = buildFormBody(params)
            val request = buildRequest(url, headers, requestBody)

            client.newCall(request).enqueue(createCallback(fileName, listener))
        } catch (e: Exception) {
            listener.onError(0, "请求构建失败: ${e.message}")
        }
    }

    /** 取消所有请求 */
    fun cancelAll() {
        // Cancelled async calls reach onFailure, so their listeners get onError with code 0.
        client.dispatcher.cancelAll()
    }

    // ==================== 私有方法 ====================

    /** 创建日志拦截器 */
    private fun createLoggingInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        // Timing wraps chain.proceed, so it covers the time until the response headers arrive, not
        // the body download.
        val startTime = System.currentTimeMillis()

        println("📤 PDF下载请求开始")
        println("📤 URL: ${request.url}")
        println("📤 Method: ${request.method}")
        // 只输出请求头名称，避免泄露认证信息
        println("📤 Headers: ${request.headers.names()}")

        val response = chain.proceed(request)
        val endTime = System.currentTimeMillis()

        println("📥 PDF下载响应")
        println("📥 Code: ${response.code}")
        println("📥 Time: ${endTime - startTime}ms")
        println("📥 Content-Type: ${response.header("Content-Type")}")
        println("📥 Content-Length: ${response.header("Content-Length")}")

        // Returned unread, so the body stream stays available to saveResponseBody or
        // handleAsyncResponse.
        response

    }

    /**
     * FormBody percent-encodes each key and value; an empty map still produces a POST with an
     * empty form body.
     */
    private fun buildFormBody(params: Map<String, String>): RequestBody =
        FormBody.Builder().apply {
            params.forEach { (key, value) ->
                add(key, value)
            }
        }.build()

    private fun buildRequest(
        url: String,
        headers: Map<String, String>,
        requestBody: RequestBody
    ): Request = Request.Builder()
        .url(url)
        .post(requestBody)
        .addHeader("Content-Type", "application/x-www-form-urlencoded")
        .addHeader("Accept", "application/pdf, */*")
        .apply {
            // Caller headers are added with addHeader after the defaults, so a repeated name such
            // as Accept is sent twice instead of replacing the default.
            headers.forEach { (key, value) ->
                addHeader(key, value)
            }
        }
        .build()

    private fun saveResponseBody(response: Response, fileName: String?): Result<File> {
        // Non-2xx statuses fail without reading the body, unlike the async path, which reads a 500
        // body as the error message.
        if (!response.isSuccessful) {
            return Result.failure(IOException("服务器错误: ${response.code}"))
        }

        val body = response.body
            ?: return Result.failure(IOException("响应体为空"))

        return try {
            // bytes() buffers the whole body in memory before writing. An explicit fileName is
            // used as given, while a generated name is reduced to its last path segment.
            val result = writeBytesToFile(body, fileName ?: generateFileName(response))
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun createCallback(
        fileName: String?,
        listener: DownloadListener
    ): Callback = object : Callback {
        // Runs on an OkHttp thread, as does every listener call made from this callback.
        override fun onFailure(call: Call, e: IOException) {
            listener.onError(0, "网络请求失败: ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            handleAsyncResponse(response, fileName, listener)
        }
    }

    private fun handleAsyncResponse(
        response: Response,
        fileName: String?,
        listener: DownloadListener
    ) {
        // use closes the response on every path below, including the early error returns.
        response.use {
            if (!response.isSuccessful) {
                if (response.code == 500) {// 500 时读取响应体作为错误信息
                    // A null body here falls back to the generic message.
                    val msg=response.body?.byteStream()?.bufferedReader()?.use {it.readText()}
                    listener.onError(response.code, msg?: "下载错误: ${response.code}")
                }
                else
                    listener.onError(response.code, "下载错误: ${response.code}")
                return
            }

            val body = response.body
            if (body == null) {
                listener.onError(0, "响应体为空")
                return
            }

            try {
                // contentLength is -1 when unknown, which turns off progress reporting in
                // streamToFile.
                val totalLength = body.contentLength()
                val file = streamToFile(body, fileName ?: generateFileName(response), totalLength, listener)
                listener.onSuccess(file)
            } catch (e: Exception) {
                // Exceptions from streaming, or thrown by the listener's own onProgress or
                // onSuccess, are reported here with code 0.
                listener.onError(0, "保存文件失败: ${e.message}")
            }
        }
    }

    private fun streamToFile(
        responseBody: ResponseBody,
        fileName: String,
        totalLength: Long,
        listener: DownloadListener
    ): File {
        // FileOutputStream truncates an existing file with the same name, so a repeated download
        // overwrites it.
        val file = getOutputFile(fileName)

        FileOutputStream(file).use { output ->
            val input = responseBody.byteStream()
            val buffer = ByteArray(8192)
            var downloaded = 0L
            var bytesRead: Int

            while (input.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
                downloaded += bytesRead

                if (totalLength > 0) {
                    // For example, 4096 of 10000 bytes gives 40. The call happens after every 8 KB
                    // chunk, not only when the percentage changes.
                    val progress = (downloaded * 100 / totalLength).toInt()
                    listener.onProgress(progress, downloaded, totalLength)
                }
            }

            output.flush()
        }

        return file
    }

    private fun writeBytesToFile(responseBody: ResponseBody, fileName: String): File {
        val file = getOutputFile(fileName)
        file.writeBytes(responseBody.bytes())
        return file
    }

    private fun getOutputFile(fileName: String): File {
        // If the folder cannot be created, the error surfaces when the file is opened for writing.
        val pdfDir = File(context.getExternalFilesDir(null), "pdf_downloads")
        if (!pdfDir.exists()) {
            pdfDir.mkdirs()
        }
        return File(pdfDir, fileName)
    }

    private fun generateFileName(response: Response): String {
        // For example, filename="../a/report" becomes "report.pdf"; with no usable header the name
        // is document_ followed by the current milliseconds and .pdf.
        val fileName = parseFileName(response.header("Content-Disposition"))
        // 只保留文件名部分，防止服务器返回的路径跳出下载目录
        return fileName?.let { ensurePdfExtension(File(it).name) }
            ?: "document_${System.currentTimeMillis()}.pdf"
    }

    private fun parseFileName(contentDisposition: String?): String? {
        // A missing or blank header returns null, so the caller falls back to a timestamp name.
        if (contentDisposition.isNullOrBlank()) return null

        val trimmed = contentDisposition.trim()

        // RFC 5987: filename*=utf-8''xxx
        val filenameStarPattern = Regex("""filename\*\s*=\s*"?(utf-8''[^";]+)"?""", RegexOption.IGNORE_CASE)
        // The extended filename* form is tried first and wins when both forms are present; for
        // example, filename*=UTF-8''my%20file.pdf yields "my file.pdf".
        filenameStarPattern.find(trimmed)?.groups?.get(1)?.value?.let { encoded ->
            return if (encoded.startsWith("utf-8''", ignoreCase = true)) {
                val rawName = encoded.substringAfter("''")
                try {
                    // URLDecoder also turns + into a space; a malformed escape throws, and the raw
                    // encoded text is kept.
                    java.net.URLDecoder.decode(rawName, "UTF-8")
                } catch (_: Exception) {
                    rawName
                }
            } else {
                encoded
            }
        }

        // filename="xxx" 或 filename=xxx
        val filenamePattern = Regex("""filename\s*=\s*"?([^";]+)"?""", RegexOption.IGNORE_CASE)
        // The captured value ends at the first quote or semicolon; for example, attachment;
        // filename=a.pdf; size=9 yields "a.pdf".
        return filenamePattern.find(trimmed)?.groups?.get(1)?.value
    }

    /**
     * The check ignores case, so "A.PDF" is kept while "a.txt" becomes "a.txt.pdf".
     */
    private fun ensurePdfExtension(fileName: String): String =
        if (!fileName.endsWith(".pdf", ignoreCase = true)) "$fileName.pdf" else fileName

    /** 删除文件 */
    fun deleteFile(file: File): Boolean =
        file.exists() && file.isFile && file.delete()

    /** 列出下载目录中的所有PDF */
    fun listDownloadedFiles(): List<File> {
        // Same folder as getOutputFile, but it is not created here; a missing folder or a null
        // listFiles result gives an empty list.
        val dir = File(context.getExternalFilesDir(null), "pdf_downloads")
        // Only regular files ending in .pdf, in any case, are returned, in the order listFiles
        // gives them.
        return if (!dir.exists()) emptyList() else dir.listFiles { file -> file.isFile && file.name.endsWith(".pdf", ignoreCase = true) }?.toList() ?: emptyList()
    }
}
