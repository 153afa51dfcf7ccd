/*
 * Carries commands to the native Cor3 layer and carries its replies back to the multiplexer.
 * Callers put commands in a locked queue, registering any reply handler first; a worker thread,
 * woken by a condition variable, serializes each command, ends it with a NUL and passes the UTF-8
 * bytes to Cor3Jni.sendMessage. Replies arrive in byte chunks through the JNI callback, are
 * buffered until a newline is seen, and are then decoded, split into lines and pushed to the
 * multiplexer's incoming list. onCor3Initialized must run before commands are sent, because it
 * starts both threads.
 */
package com.sysator.cor3sdk.mux

import android.os.ConditionVariable
import android.util.Log
import com.sysator.cor3sdk.format.Command
import com.sysator.cor3sdk.format.JsonArray2
import com.sysator.libmi9.cor3.Cor3Jni
import com.sysator.util.logging.LoggerFactory
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.LinkedList

class Cor3MuxTransport : BaseMuxSender(), Cor3Jni.Cor3MuxJniCallback, Runnable {

    /**
     * Target for decoding; it is reallocated to at least the byte buffer's capacity so that one
     * decode pass holds all buffered bytes.
     */
    private var charBuffer = CharBuffer.allocate(1024)
    /**
     * Raw reply bytes carried between callbacks, including the tail after the last newline; it
     * grows to twice the needed size when full.
     */
    private var byteBuffer = ByteBuffer.allocate(1024)

    /**
     * Decoded text not yet split into lines; a trailing partial line stays here until its newline
     * arrives.
     */
    private val pending = StringBuilder()

    private val utf8 = Charset.forName("UTF-8")
    private val decoder = utf8.newDecoder()
    private val queue = LinkedList<Command>()
    /**
     * Open while the queue may hold commands; the worker blocks on it and closes it under the
     * queue lock only after finding the queue empty.
     */
    private val wakeSignal = ConditionVariable()

    private val worker = Thread(this)
    private val enabled = true

    override fun run() {

        LoggerFactory.debug(TAG, "started with priority set to %d", worker.priority)
        while (!worker.isInterrupted) {
            wakeSignal.block()
            while (true) {
                val command = takeMessage() ?: break

                val builder = StringBuilder()
                try {
                    command.appendTo(builder)
                } catch (e: Exception) {
                    // If serializing fails, each argument is dumped for the log and the exception
                    // leaves run, so the worker thread ends and later commands are never sent.
                    val args = StringBuilder()
                    for (arg in JsonArray2(command.arguments)) {
                        args.append(" #arg:")
                        try {
                            args.append(arg)
                        } catch (e1: Exception) {
                            args.append(Log.getStackTraceString(e1))
                        }
                    }
                    val error = RuntimeException("Invalid message found: " + command.target?.key +
                            " methodName:" + command.name + args)
                    Log.e("MUX", "Error found", error)
                    throw RuntimeException("Invalid message, stopping now", error)
                }

                LoggerFactory.debug("Cor3MSG_TX", builder.toString())
                // Each message is ended with a NUL character after logging, then encoded as UTF-8
                // for the native layer.
                val s = builder.append("\u0000").toString()
                Cor3Jni.sendMessage(s.toByteArray(utf8))
            }
            // the queue is empty, so reset the condition
            synchronized(queue) {
                // Checked under the lock enqueue uses, so a command added after the drain keeps
                // the signal open and is picked up on the next pass.
                if (queue.isEmpty()) {
                    wakeSignal.close()
                }
            }
        }
    }

    override fun onCor3Initialized(): Boolean {
        worker.name = Cor3MuxTransport::class.java.name
        LoggerFactory.info(TAG, "onCor3Initialized")
        // Daemon flags must be set before start because Thread rejects the change on a started
        // thread; a second call would throw, since a thread starts only once.
        channel.isDaemon = true
        worker.isDaemon = true
        channel.start()
        worker.start()
        return true
    }

    override fun cor3JniCallback(bytes: ByteArray) {
        val cb = ByteBuffer.wrap(bytes)
        if (cb.remaining() > 0) {
            var newLineIx = -1
            // Scans backwards for the last newline; e.g. bytes "ab\ncd" give index 2 and rem 3, so
            // "ab\n" is decoded now and "cd" is kept in byteBuffer.
            for (i in cb.remaining() - 1 downTo 0)
                if (cb.get(i) == '\n'.toByte()) {
                    newLineIx = i
                    break
                }

            // only bytes up to the last newline are decoded; the rest waits for the next callback
            val rem = if (newLineIx == -1) cb.remaining() else newLineIx + 1
            if (byteBuffer.position() + rem > byteBuffer.capacity()) {
                // E.g. position 1000 plus rem 100 exceeds 1024, so a 2200-byte buffer is allocated
                // and the existing bytes are copied in.
                val newBuf = ByteBuffer.allocate((byteBuffer.position() + rem) * 2)
                newBuf.put(byteBuffer.array(), 0, byteBuffer.position())
                byteBuffer = newBuf
            }
            byteBuffer.put(cb.array(), 0, rem)
            cb.position(rem)

            if (newLineIx != -1) {
                byteBuffer.flip()
                if (byteBuffer.capacity() > charBuffer.capacity()) {
                    charBuffer = CharBuffer.allocate(byteBuffer.capacity())
                }
                // endOfInput is false; only bytes through the last newline are in the buffer at
                // this point.
                decoder.decode(byteBuffer, charBuffer, false)
                charBuffer.flip()
                byteBuffer.clear()

                // The bytes after the newline are copied into the cleared buffer, enlarged if
                // needed, as the start of the next reply.
                if (cb.remaining() > 0) {
                    val requiredCapacity = cb.remaining()
                    if (requiredCapacity > byteBuffer.capacity()) {
                        byteBuffer = ByteBuffer.allocate(requiredCapacity)
                    }
                    byteBuffer.put(cb.array(), newLineIx + 1, cb.remaining())
                }

                pending.append(charBuffer)
                charBuffer.clear()
                cb.clear()

                val lines = extractLines(pending)
                for (line in lines) {
                    // Lines are handed over in arrival order, each added under the incoming list's
                    // lock before the wakeup is opened.
                    val channel = channel
                    synchronized(channel.incoming) {
                        channel.incoming.add(line)
                    }
                    channel.wakeup.open()
                }
            }
        }
    }

    private fun takeMessage(): Command? = synchronized(queue) { queue.poll() }

    override val isEnabled: Boolean
        get() = enabled

    override fun enqueue(command: Command, handler: ResponseHandler?) {
        val channel = channel
        val id = command.invokeId
        // The handler is stored under its id before the command is queued, so a reply cannot
        // arrive before its handler is known; a null or 0 id leaves no handler.
        if (id != null && id != 0 && handler != null) {
            synchronized(channel.callbacks) {
                channel.callbacks.put(id, handler)
            }
        }
        synchronized(queue) {
            queue.add(command)
        }
        wakeSignal.open()
    }

    companion object {
        private const val TAG = "Cor3MUX_ST"

        /**
         * Returns the text before the first newline without changing the builder, or null when
         * there is none; an empty builder leaves c as NUL and also yields null.
         */
        private fun extractLine(builder: StringBuilder): String? {
            var c: Char = '\u0000'
            try {
                var i = 0
                while (i < builder.length) {
                    c = builder[i]
                    if (c == '\n') break
                    ++i
                }

                return if (c == '\n') {
                    val response = builder.toString()
                    response.substring(0, i)
                } else null

            } catch (ex: Exception) {
                LoggerFactory.dump(TAG, ex)
            }

            return null
        }

        /**
         * Removes each complete line and its newline from the front of the builder, leaving any
         * partial tail; e.g. "a\nb\nc" yields a and b and leaves c.
         */
        private fun extractLines(builder: StringBuilder): List<String> {
            val lines = ArrayList<String>()
            try {

                while (true) {
                    val line = extractLine(builder) ?: break
                    lines.add(line)
                    builder.delete(0, line.length + 1)
                }
            } catch (ex: Exception) {
                LoggerFactory.dump(TAG, ex)
            }

            return lines
        }
    }
}
