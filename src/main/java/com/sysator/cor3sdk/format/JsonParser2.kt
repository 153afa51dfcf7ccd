/*
 * Parses a comma-separated reply made of a leading number, a type marker, an optional name, then
 * payload values, where values may be quoted strings, {key:value} dictionaries, [..] arrays,
 * yes/no, numbers, #colours or bare identifiers. The leading int is read in the constructor and
 * malformed input fails with ParseException2. The rest is read lazily: state rises from 1 to 4 as
 * type, name and payload are parsed, and each public getter first runs the earlier stages, so they
 * can be called in any order. All stages share one position through input, so each runs at most
 * once.
 */
package com.sysator.cor3sdk.format


class JsonParser2(@JvmField val input: String) {
    @JvmField
    val value: Int

    private var position: Int = 0
    private var typed: Boolean = false
    private var status: String? = null
    private var payload: Any? = null
    private var state = 1

    private val length = input.length

    init {
        // For example input 5,S,kErrNone "ok" gives value 5 here; a leading token that is not a
        // whole number in Int range fails.
        this.value = parseToken() as? Int ?:
                this.fail("item is not an int")
    }

    val payloadString: String?
        get() {
            parsePayload()
            return Cor3Values.asString(this.payload)
        }

    val payloadArray: JsonArray2?
        get() {
            parsePayload()
            return Cor3Values.asList(this.payload)
        }

    val payloadObject: JsonObject2?
        get() {
            parsePayload()
            return Cor3Values.asMap(this.payload)
        }

    val isTyped: Boolean
        get() {
            parseType()
            return this.typed
        }

    val isNoError: Boolean
        get() = "kErrNone" == this.name

    override fun toString(): String {
        // Before the payload is parsed this shows the consumed prefix on one line and the whole
        // input on the next.
        if (this.state < 4) {
            return "\n" + this.input.substring(0, this.position) + "\n" + this.input
        }

        val builder = StringBuilder()
        val indent = " "
        builder.append("\n")
        if (this.isTyped) {
            builder.append(indent + this.status.toString() + ":\n")
        }

        this.payload?.let {
            builder.append(indent)
            builder.append("payload: ")
            Cor3Values.appendValue(it, builder)
        }

        return builder.toString()
    }

    private fun parseType() {
        if (state >= 2) {
            return
        }
        expectSeparator()
        // Only the single character after the comma is read; S marks a typed reply and any other
        // character an untyped one.
        typed = nextChar() == 'S'
        state = 2
    }

    private fun parseName() {
        if (state < 2) {
            parseType()
        }
        if (state >= 3) {
            return
        }
        expectSeparator()
        // An untyped reply still needs the separator but carries no name, so name stays null.
        if (typed) {
            status = parseId()
        }
        state = 3
    }

    private fun parsePayload() {
        if (state < 3) {
            parseName()
        }
        if (state >= 4) {
            return
        }

        skipWhitespace()
        if (atEnd()) {
            payload = null
            state = 4
        }

        // Every value up to the end of input is collected, with commas between them optional.
        val builder = ArrayList<Any>()
        while (true) {
            skipWhitespace()
            if (peekChar() == '\u0000') {
                break
            }

            val item = parseValue()
            builder.add(item)

            skipWhitespace()
            if (peekChar() == ',') {
                position++
            }
        }
        position++

        payload = when (builder.size) {
            0 -> null
            1 -> builder[0]
            else -> JsonArray2(builder)
        }
        state = 4
    }

    private fun fail(message: String): Nothing {
        throw ParseException2(this.input, message)
    }

    class ParseException2(input: String, message: String) : RuntimeException(input + " #" + message)

    private fun parseId(): String {
        return parseToken() as? String ?:
                this.fail("item is not an id")
    }

    private fun expectSeparator() {
        skipWhitespace()
        // Throws when the next non-blank character is not a comma.
        if (peekChar() != ',') this.fail("separator expected")
        position++
    }

    private fun parseValue(): Any {
        skipWhitespace()

        return when (this.peekChar()) {
            '\u0000' -> this.fail("syntax error")
            '\"' -> this.parseString()
            '{' -> this.parseDictionary()
            '[' -> this.parseArray()
            else -> this.parseToken()
        }
    }

    private fun parseString(): String {
        position++

        val builder = StringBuilder()
        while (!this.atEnd()) {
            val char = nextChar()
            if (char == '\"') {
                return builder.toString()
            }

            // A backslash starts an escape, which parseEscape consumes before the loop reads on.
            if (char == '\\') {
                parseEscape(builder)
                continue
            }

            builder.append(char)
        }

        this.fail("invalid string")
    }

    private fun parseEscape(builder: StringBuilder) {
        if (this.atEnd()) {
            this.fail("invalid string")
        }

        val char = this.nextChar()
        // Only \", \\ and \n add a character; any other escaped character is consumed without
        // output.
        if (char == '\"') {
            builder.append("\"")
        } else if (char == '\\') {
            builder.append('\\')
        } else if (char == 'n') {
            builder.append('\n')
        }
    }

    private fun parseDictionary(): JsonObject2 {
        position++

        val dict = HashMap<String, Any?>()
        while (!this.atEnd()) {
            skipWhitespace()
            if (this.peekChar() == '}') {
                position++
                return JsonObject2(dict)
            }

            val key = parseId()
            skipWhitespace()
            // Keys are bare identifiers and must be followed, after any spaces or tabs, by a
            // colon.
            if (this.atEnd() || this.nextChar() != ':') {
                this.fail("invalid dictionary")
            }

            dict[key] = parseValue()
            skipWhitespace()
            if (this.peekChar() == ',') {
                position++
            }
        }

        this.fail("error parsing dictionary")
    }

    private fun parseArray(): JsonArray2 {
        position++

        val array = ArrayList<Any>()
        while (!this.atEnd()) {
            skipWhitespace()
            if (this.peekChar() == ']') {
                position++
                return JsonArray2(array)
            }

            array += parseValue()
            skipWhitespace()
            if (this.peekChar() == ',') {
                position++
            }
        }
        this.fail("error parsing array")
    }

    private fun isTokenChar(c: Char): Boolean {
        // Digits, minus and dot can start or continue a number token.
        var result = '0' <= c && '9' >= c
        if (!result) {
            result = "-.".indexOf(c) != -1
        }
        return result
    }

    private fun parseToken(): Any {
        val builder = StringBuilder()
        while (!this.atEnd()) {
            val char = this.peekChar()
            if (('a' <= char && 'z' >= char) || ('A' <= char && 'Z' >= char) ||
                    this.isTokenChar(char) || char == '#' || char == '_') {
                builder.append(char)
                position++
                continue
            }
            break
        }

        val token = builder.toString()
        if (token.isEmpty()) {
            this.fail("invalid syntax")
        }
        if ((token == "yes")) {
            return true
        }
        if ((token == "no")) {
            return false
        }

        if (token.startsWith("#")) {
            val argb = when (token.length) {
                // Six hex digits are RGB with full alpha added, e.g. #00FF00 becomes 0xFF00FF00.
                7 -> token.substring(1).toLong(16).toInt() or 0xFF000000.toInt()
                // Eight hex digits are RRGGBBAA, with the last pair moved to the alpha byte, e.g.
                // #FF000080 becomes 0x80FF0000.
                9 -> (token.substring(7, 9).toLong(16).toInt() shl 24) or token.substring(1, 7).toLong(16).toInt()
                else -> this.fail("invalid color")
            }
            return JsonColor(argb)
        }

        // A token starting with a digit, minus or dot must parse as a number or the parse fails;
        // letter-led tokens are returned as plain strings.
        if (this.isTokenChar(token[0])) {
            try {
                return if (token.contains(".")) {
                    java.lang.Float.parseFloat(token)
                } else {
                    val value = java.lang.Long.parseLong(token)
                    // Whole numbers that fit an Int come back as Int and larger ones stay Long,
                    // e.g. 3000000000 stays Long.
                    if (Integer.MIN_VALUE <= value && Integer.MAX_VALUE >= value) value.toInt() else value
                }
            } catch (e: NumberFormatException) {
                this.fail("Invalid number: $token")
            }
        }

        return token
    }

    private fun nextChar(): Char {
        return input[position++]
    }

    private fun peekChar(): Char {
        return if (this.atEnd()) {
            // The zero char marks end of input for callers that peek.
            0.toChar()
        } else input[position]
    }

    private fun skipWhitespace() {
        // Only spaces and tabs are skipped; newlines are not treated as whitespace.
        while (!this.atEnd() && (
                        input[position] == ' ' ||
                        input[position] == '\t'
        )) {
            position++
        }
    }

    private fun atEnd(): Boolean {
        return position == length
    }

    val name: String?
        get() {
            parseName()
            return this.status
        }

    companion object
}
