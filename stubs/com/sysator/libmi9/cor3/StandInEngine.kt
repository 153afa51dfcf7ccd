/*
 * A plain stand-in for the native cor3 engine, not the engine: it reads each command line by the
 * cor3 grammar (id, dotted target path, method, comma-separated values), keeps the state that
 * later commands read back (objects created, attributes set, camera, itineraries and waypoints,
 * loaded products, index items, the monitors' positions) and answers on its own thread with
 * "id,S,<status>[ payload]" final lines and "id,D,payload" stream lines. Commands with id 0 get
 * no answer. Streams opened by Start-like commands stay open until the object is stopped.
 */
package com.sysator.libmi9.cor3

import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class StandInEngine(private val callback: Cor3Jni.Cor3MuxJniCallback) {
    /** A bare word on the wire (identifier, enum word, status, colour), written without quotes. */
    data class Sym(val s: String) { override fun toString() = s }

    private class Call(val id: Int, val path: String, val method: String, val args: List<Any?>) {
        fun arg(i: Int) = args.getOrNull(i)
        fun map(i: Int) = arg(i) as? Map<*, *> ?: emptyMap<Any, Any>()
        fun name(i: Int) = arg(i).toString()
    }

    private val worker = Executors.newSingleThreadExecutor { Thread(it, "cor3-stand-in").apply { isDaemon = true } }
    /** Every command line received, as written by the client. */
    val received = CopyOnWriteArrayList<String>()
    private val objects = HashMap<String, MutableMap<String, Any?>>()
    private val streams = HashMap<String, Int>()

    fun post(bytes: ByteArray) {
        val line = String(bytes, Charsets.UTF_8).trimEnd('\u0000', '\n')
        received.add(line)
        worker.execute { handle(line) }
    }

    private fun handle(line: String) {
        val comma = line.indexOf(',')
        val space = line.indexOf(' ').let { if (it < 0) line.length else it }
        val head = line.substring(comma + 1, space)
        val dot = head.lastIndexOf('.')
        val reader = Reader(line, space)
        val call = Call(line.substring(0, comma).toInt(), if (dot < 0) "" else head.substring(0, dot),
                head.substring(dot + 1), reader.values())
        val answer = try {
            answer(call)
        } catch (e: RuntimeException) {
            Sym("kErrInvalidParameter")
        }
        if (call.id == 0) return
        when (answer) {
            is Sym -> if (answer.s.startsWith("kErr")) write(call.id, "S", answer) else ok(call.id, answer)
            Unit -> {}
            else -> ok(call.id, answer)
        }
    }

    private fun ok(id: Int, payload: Any? = null) = write(id, "S", Sym("kErrNone"), payload)

    private fun write(id: Int, kind: String, first: Any?, payload: Any? = null) {
        val sb = StringBuilder().append(id).append(',').append(kind).append(',')
        format(first, sb)
        if (payload != null) format(payload, sb.append(' '))
        callback.cor3JniCallback(sb.append('\n').toString().toByteArray(Charsets.UTF_8))
    }

    private fun stream(id: Int, payload: Any?) = write(id, "D", payload)

    /** Opens a stream for the object at path, to which later events are written. */
    private fun open(call: Call): Unit { streams[call.path] = call.id }

    private fun close(path: String) { streams.remove(path)?.let { ok(it) } }

    private fun obj(path: String) = objects.getOrPut(path) { HashMap() }

    private fun child(call: Call) = if (call.path.isEmpty()) call.name(0) else call.path + "." + call.name(0)

    /** Returns the reply: null or a payload for kErrNone, a kErr Sym for an error, Unit when the reply is written already. */
    private fun answer(c: Call): Any? {
        val o = obj(c.path)
        val kind = o["kind"]
        when {
            c.method == "CreateObject" || c.method == "CreateObjectFromFile" -> {
                val id = "${c.path}.object${objects.size}".substringAfterLast('.')
                obj("${c.path}.$id")["location"] = c.arg(0)
                return id
            }
            c.method.startsWith("Create") && c.arg(0) != null && c.path != "IndexManager" -> {
                val child = obj(child(c))
                child["kind"] = c.method
                child["args"] = c.args
            }
            c.method == "DestroyObject" -> objects.remove("${c.path}.${c.arg(0)}") ?: return Sym("kErrNotFound")
            c.method == "Set" -> o.putAll(c.map(0) as Map<String, Any?>)
            c.method == "Stop" -> close(c.path)
            c.method == "SetCameraAttributes" -> camera(o).putAll(c.map(0) as Map<String, Any?>)
            c.method == "GetCameraAttributes" -> return camera(o)
            c.method == "Rotate" -> camera(o)["rotation"] = c.arg(0)
            c.method == "Tilt" -> camera(o)["tilt"] = c.arg(0)
            c.method == "ZoomOn" -> camera(o)["zoom"] = c.arg(0)
            c.method == "ZoomToPoint" -> camera(o)["position"] = c.arg(0)
            c.method == "SelectStyleFlavour" -> o["flavour"] = c.arg(0)
            c.method == "ExportShieldToPng" -> return shieldPng(c)
            c.method == "Start" && kind == "CreateMapEventObserver" -> {
                open(c)
                val map = obj(c.path.substringBeforeLast('.', ""))
                stream(c.id, map.filterKeys { it != "camera" } + camera(map) + mapOf("style_type" to Sym(if (map["style"] == Sym("night")) "night" else "day"),
                        "perspective_3d" to (map["perspective3d"] ?: false), "animations_running" to false))
                return Unit
            }
            c.method.startsWith("Pick") -> return objects.keys.filter { it.startsWith(c.path + ".") }.sorted()
            // routing
            c.method == "AddWaypoint" -> waypoints(o).add(c.name(0) to (c.map(1)["location"] as List<*>))
            c.method == "RemoveWaypoint" -> if (!waypoints(o).removeIf { it.first == c.name(0) }) return Sym("kErrNotFound")
            c.method == "Clear" -> waypoints(o).clear()
            c.method == "Calculate" || c.method == "ReRoute" -> {
                val points = waypoints(o).map { it.second }
                if (points.size < 2) return Sym("kErrRoutingInvalidEndPoint")
                stream(c.id, mapOf("itinerary_route_finder_progress" to 50))
                val length = points.zipWithNext { a, b -> distance(a, b) }.sum().toFloat()
                val route = mapOf("route_distance" to length, "route_time" to length / SPEED, "route_tmc_delay_time" to 0f,
                        "crosses" to emptyMap<String, Any>(), "violates" to emptyMap<String, Any>(), "legal_violations" to emptyList<Any>())
                return mapOf("itinerary_routes" to listOf(route), "total_distance" to length, "total_time" to length / SPEED,
                        "total_tmc_delay_time" to 0f, "num_alternatives" to 0, "num_routes" to 1, "itinerary_name" to c.path.substringAfterLast('.'))
            }
            c.method == "Start" && kind == "CreateRoadbook" -> {
                legs(waypoints(obj(c.path.substringBeforeLast('.'))).map { it.second }).forEachIndexed { i, leg ->
                    stream(c.id, mapOf("route_instruction_id" to "i$i", "distance" to leg.first, "time" to leg.first / SPEED,
                            "route_instruction" to leg.second, "turn_number" to 0, "toll" to false, "traffic_severity" to Sym("None"),
                            "destination_street_names" to emptyList<String>()))
                }
            }
            c.method == "Start" && kind == "CreateSuggestionObserver" -> {
                open(c)
                stream(c.id, mapOf("status" to Sym("enabled"), "time_improvement" to 60f, "distance_improvement" to 500f,
                        "itinerary_name" to c.path.substringAfterLast('.')))
                return Unit
            }
            c.method == "AcceptSuggestion" || c.method == "RejectSuggestion" -> streams[c.path]?.let { stream(it, mapOf("status" to Sym("disabled"))) }
            // navigation
            c.method == "NavigateItinerary" || c.method == "DemonstrateItinerary" -> {
                val itinerary = if (c.method == "NavigateItinerary") c.name(0) else c.map(0)["itinerary"].toString()
                o["itinerary"] = objects["Routing.$itinerary"] ?: return Sym("kErrNotFound")
                o["next"] = 1
            }
            c.method == "StopItineraryNavigation" || c.method == "StopItineraryDemonstration" ->
                o.remove("itinerary") ?: return Sym("kErrNotInitialized")
            c.method == "UpdateToLocation" -> {
                o["position"] = (c.arg(0) as List<*>)[0]
                guide(c.path, o)
            }
            c.method == "Start" && kind == "CreateObserver" -> { open(c); return Unit }
            c.method == "Start" && kind == "CreateSunrisetObserver" -> {
                open(c)
                stream(c.id, mapOf("sunrise" to 1700000000L + 6 * 3600, "sunset" to 1700000000L + 18 * 3600))
                return Unit
            }
            c.method == "Start" && kind == "CreateConnectionObserver" -> {
                open(c)
                stream(c.id, trafficState(obj(c.path.substringBeforeLast('.'))))
                return Unit
            }
            c.method == "Start" && kind != null -> { open(c); return Unit }
            // search
            c.method == "SetOutputFormat" -> o.putAll((c.map(0) as Map<String, Any?>).mapKeys { "format:" + it.key })
            c.path == "Search" && c.method.startsWith("Start") -> {
                val query = c.name(0)
                val types = (c.map(1)["record_types"] as? List<*>)?.joinToString("") { (it as List<*>)[0].toString() }
                val latLon = query.split(',').mapNotNull { it.trim().toFloatOrNull() }
                val hits = if (latLon.size == 2) listOf(mapOf("type" to "W", "id" to "W0", "primary_name" to query,
                        "point" to listOf(Sym("C"), latLon[1], latLon[0])))
                else PLACES.filter { query.isNotBlank() && (it["primary_name"].toString() + " " + it["formatted_address"]).contains(query, true) }
                for (hit in hits) {
                    val code = hit["type"].toString()
                    val keys = o["format:$code"] as? List<*> ?: continue
                    if (types == null || code in types) stream(c.id, listOf(Sym(code), Sym("Add"), hit["id"]) + keys.map { hit[it.toString()] ?: "" })
                }
            }
            // traffic, licensing, environment, index
            c.method == "Enable" || c.method == "Disable" -> {
                o["enabled"] = c.method == "Enable"
                for ((path, id) in streams) if (path.startsWith(c.path + ".")) stream(id, trafficState(o))
            }
            c.method == "Start" -> return Sym("kErrNotFound")
            c.method == "AddProducts" -> return (c.arg(0) as List<*>).map { product ->
                val (sku, uri) = product as List<*>
                when { uri.toString().isEmpty() -> Sym("kErrInvalidParameter"); o.containsKey("product:$sku") -> Sym("kErrAlreadyInitialized")
                    else -> { o["product:$sku"] = uri; Sym("kErrNone") } }
            }
            c.method == "RemoveProducts" -> return (c.arg(0) as List<*>).map { if (o.remove("product:$it") != null) Sym("kErrNone") else Sym("kErrNotFound") }
            c.method == "LoadFonts" -> return (c.arg(0) as List<*>).map { Sym("kErrNone") }
            c.method == "SetLocale" -> o["locale"] = c.arg(0)
            c.method == "GetVersions" -> stream(c.id, mapOf("core" to "stand-in", "all_files" to listOf("fonts", "styles")))
            c.method == "CreateCategory" -> return c.name(0)
            c.method == "CreateIndex" -> { o["index:${c.arg(0)}"] = true; return c.arg(0) }
            c.method == "LoadIndex" -> return if (o.containsKey("index:${c.arg(0)}")) c.arg(0) else Sym("kErrNotFound")
            c.method == "AddItem" || c.method == "UpdateItem" -> { o["item:${c.arg(0)}"] = c.map(1); return c.arg(0).toString() }
            c.method == "RemoveItem" -> o.remove("item:${c.arg(0)}") ?: return Sym("kErrNotFound")
            c.method == "GetItems" || c.method == "Search" -> for ((key, item) in o) {
                if (!key.startsWith("item:")) continue
                item as Map<*, *>
                if (c.method == "GetItems" && key.substring(5) !in (c.arg(0) as List<*>).map { it.toString() }) continue
                if (c.method == "Search" && !item["data"].toString().contains(c.arg(0).toString(), true)) continue
                stream(c.id, listOf(Sym(key.substring(5)), mapOf("category_identifier" to item["category_identifier"], "distance" to 0f,
                        "rank" to 0, "location" to item["location"], "data" to item["data"])))
            }
            c.method == "GetCategories" -> for (id in c.arg(0) as List<*>) stream(c.id, listOf(id, mapOf("data" to "{}")))
            c.method.startsWith("Stop") || c.method.startsWith("Set") || c.method.startsWith("Update") || c.method.startsWith("Zoom")
                    || c.method.startsWith("Highlight") || c.method.endsWith("Pan") || c.method.startsWith("Select") -> {}
            else -> return Sym("kErrNotImplemented")
        }
        return null
    }

    /** Draws a shield as a plain solid grey PNG, size by size, in the given directory; answers its path and size. */
    private fun shieldPng(c: Call): List<Any> {
        val size = (c.arg(4) as Number).toInt()
        val file = java.io.File(c.name(3), "shield_${c.arg(0)}.png")
        val row = ByteArray(1 + size * 3) { if (it == 0) 0 else 0x80.toByte() }
        val pixels = java.io.ByteArrayOutputStream().apply { repeat(size) { write(row) } }.toByteArray()
        java.io.DataOutputStream(file.outputStream()).use { out ->
            fun chunk(type: String, data: ByteArray) {
                val crc = java.util.zip.CRC32().apply { update(type.toByteArray()); update(data) }
                out.writeInt(data.size); out.write(type.toByteArray()); out.write(data); out.writeInt(crc.value.toInt())
            }
            out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
            chunk("IDAT", java.io.ByteArrayOutputStream().also { java.util.zip.DeflaterOutputStream(it).use { d -> d.write(pixels) } }.toByteArray())
            chunk("IEND", ByteArray(0))
        }
        return listOf(file.path, size, size)
    }

    private fun waypoints(itinerary: MutableMap<String, Any?>) =
            itinerary.getOrPut("waypoints") { ArrayList<Pair<String, List<*>>>() } as MutableList<Pair<String, List<*>>>

    /** Each leg's length and the manoeuvre at its end: a turn by the change of bearing, GoAhead at the last point. */
    private fun legs(points: List<List<*>>) = points.zipWithNext().mapIndexed { i, (a, b) ->
        val turn = if (i + 2 < points.size) ((bearing(b, points[i + 2]) - bearing(a, b) + 540) % 360) - 180 else 0.0
        distance(a, b).toFloat() to Sym(if (turn > 30) "GoRight" else if (turn < -30) "GoLeft" else "GoAhead")
    }

    /** Writes a guidance dict to the route observers of the monitor at path, from its position and itinerary. */
    private fun guide(path: String, monitor: MutableMap<String, Any?>) {
        val points = waypoints(monitor["itinerary"] as? MutableMap<String, Any?> ?: return).map { it.second }
        val position = monitor["position"] as List<*>
        var next = monitor["next"] as Int
        while (next < points.size - 1 && distance(position, points[next]) < 25) next++
        monitor["next"] = next
        val toNext = distance(position, points[next]).toFloat()
        val toEnd = toNext + legs(points).drop(next).sumOf { it.first.toDouble() }.toFloat()
        val maneuver = legs(points)[next - 1].second
        val status = mapOf("route_instruction_id" to "i${next - 1}", "route_instruction" to maneuver, "distance_to_instruction" to toNext,
                "instructions" to listOf(mapOf("instruction_id" to "i${next - 1}", "instruction" to maneuver, "instruction_distance" to toNext)),
                "distance_to_checkpoint" to toEnd, "time_to_checkpoint" to toEnd / SPEED, "last_known_location" to position,
                "navigation_should_abort" to false)
        for ((p, id) in streams) if (p.startsWith("$path.") && obj(p)["kind"] == "CreateObserver") stream(id, status)
    }

    private fun trafficState(traffic: Map<String, Any?>) = Sym(if (traffic["enabled"] == true)
        "kTrafficManagerEnableAndConnectionsAreNotNeeded" else "kTrafficManagerDisable")

    private fun camera(map: MutableMap<String, Any?>) = map.getOrPut("camera") {
        linkedMapOf<String, Any?>("position" to listOf(Sym("C"), 0f, 0f), "rotation" to 0f, "tilt" to 0f, "zoom" to 1f)
    } as MutableMap<String, Any?>

    /** Reads the comma-separated values of a command line from position start. */
    private class Reader(val s: String, var i: Int) {
        fun values(): List<Any?> {
            val out = ArrayList<Any?>()
            while (skip() < s.length) { out.add(value()); if (skip() < s.length && s[i] == ',') i++ }
            return out
        }

        private fun skip(): Int { while (i < s.length && s[i] == ' ') i++; return i }

        private fun value(): Any? = when (s[skip()]) {
            '"' -> { val sb = StringBuilder(); i++
                while (s[i] != '"') { if (s[i] == '\\') { i++; sb.append(if (s[i] == 'n') '\n' else s[i]) } else sb.append(s[i]); i++ }
                i++; sb.toString() }
            '[' -> { i++; val l = ArrayList<Any?>(); while (s[skip()] != ']') { l.add(value()); if (s[skip()] == ',') i++ }; i++; l }
            '{' -> { i++; val m = LinkedHashMap<String, Any?>()
                while (s[skip()] != '}') { val k = s.substring(i, s.indexOf(':', i)); i += k.length + 1; m[k] = value(); if (s[skip()] == ',') i++ }
                i++; m }
            else -> { val st = i; while (i < s.length && (s[i].isLetterOrDigit() || s[i] in "-._#")) i++
                val t = s.substring(st, i)
                when { t == "yes" -> true; t == "no" -> false
                    t[0].isDigit() || t[0] == '-' -> if ('.' in t) t.toFloat() else t.toLong()
                    else -> Sym(t) } }
        }
    }

    companion object {
        /** The places the stand-in's searches find, by record type code and the output keys they fill. */
        private val PLACES = listOf(
                mapOf("type" to "L", "id" to "L1", "primary_name" to "Madrid", "point" to listOf(Sym("C"), -3.7038f, 40.4168f),
                        "rank" to 1, "formatted_address" to "Madrid, Spain"),
                mapOf("type" to "R", "id" to "R1", "primary_name" to "Gran Via", "point" to listOf(Sym("C"), -3.7058f, 40.4203f),
                        "rank" to 2, "formatted_address" to "Gran Via, Madrid, Spain", "have_house_numbers" to true),
                mapOf("type" to "P", "id" to "P1", "primary_name" to "Museo del Prado", "point" to listOf(Sym("C"), -3.6921f, 40.4138f),
                        "rank" to 3, "formatted_address" to "Calle de Ruiz de Alarcon 23, Madrid", "category_id" to "museum"),
                mapOf("type" to "C", "id" to "C1", "primary_name" to "Spain", "point" to listOf(Sym("C"), -3.7f, 40.4f),
                        "rank" to 4, "formatted_address" to "Spain"))

        fun format(v: Any?, sb: StringBuilder) {
            when (v) {
                is Boolean -> sb.append(if (v) "yes" else "no")
                is Float, is Double -> sb.append(String.format(Locale.US, "%.6f", (v as Number).toDouble()))
                is Number -> sb.append(v.toLong())
                is String -> sb.append('"').append(v.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"')
                is List<*> -> { sb.append('['); v.forEachIndexed { n, x -> if (n > 0) sb.append(','); format(x, sb) }; sb.append(']') }
                is Map<*, *> -> { sb.append('{'); var n = 0
                    for ((k, x) in v) if (x != null) { if (n++ > 0) sb.append(','); sb.append(k).append(':'); format(x, sb) }
                    sb.append('}') }
                else -> sb.append(v)
            }
        }

        /** Metres per second of the routes' travel times. */
        const val SPEED = 12.5f

        /** Degrees clockwise from north from a to b, both [C,lon,lat]. */
        fun bearing(a: List<*>, b: List<*>): Double {
            val r = Math.PI / 180
            val (lon1, lat1) = (a[1] as Number).toDouble() * r to (a[2] as Number).toDouble() * r
            val (lon2, lat2) = (b[1] as Number).toDouble() * r to (b[2] as Number).toDouble() * r
            return Math.toDegrees(atan2(sin(lon2 - lon1) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(lon2 - lon1)))
        }

        /** Metres between two [C,lon,lat] coordinates on a sphere. */
        fun distance(a: List<*>, b: List<*>): Double {
            val r = Math.PI / 180
            val (lon1, lat1) = (a[1] as Number).toDouble() * r to (a[2] as Number).toDouble() * r
            val (lon2, lat2) = (b[1] as Number).toDouble() * r to (b[2] as Number).toDouble() * r
            val h = sin((lat2 - lat1) / 2).let { it * it } + cos(lat1) * cos(lat2) * sin((lon2 - lon1) / 2).let { it * it }
            return 2 * 6371000.0 * atan2(sqrt(h), sqrt(1 - h))
        }
    }
}
