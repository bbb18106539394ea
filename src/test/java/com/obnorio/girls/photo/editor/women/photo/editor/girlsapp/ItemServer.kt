package com.obnorio.girls.photo.editor.women.photo.editor.girlsapp

import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URL

/** The items server for tests: serves stubs/server at the address the asset_base_url setting names. */
object ItemServer {

    fun start() {
        // Host and port come from the app's own string resource, so the app's requests reach this
        // server.
        val base = URL(RuntimeEnvironment.getApplication().getString(R.string.asset_base_url))
        try {
            // Binding fails with BindException when the port is already taken, which the catch
            // below treats as already serving.
            HttpServer.create(InetSocketAddress(base.host, base.port), 0).apply {
                createContext("/") { exchange ->
                    val file = File("stubs/server", exchange.requestURI.path.removePrefix("/"))
                    // A 200 response sends the file length as Content-Length. A 404 response with
                    // -1 sends no body at all.
                    if (file.isFile) {
                        exchange.sendResponseHeaders(200, file.length())
                        exchange.responseBody.use { file.inputStream().copyTo(it) }
                    } else exchange.sendResponseHeaders(404, -1)
                    exchange.close()
                }
                start()
            }
        } catch (e: BindException) {
            // Already serving (an earlier test in this JVM started it).
        }
    }
}
