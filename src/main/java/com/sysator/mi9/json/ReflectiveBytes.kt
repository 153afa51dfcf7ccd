/*
 * Turns input bytes into output bytes through classes found only by reflection. process loads
 * three classes whose names are rebuilt from character codes. It builds an argument from material
 * and the UTF-8 text of name, and gets an instance from a static factory that takes the same text.
 * It then initialises that instance with the integer 2 and the argument, and returns the result of
 * one final call on input.
 */
package com.sysator.mi9.json

object ReflectiveBytes {

    fun process(material: ByteArray, input: ByteArray, name: ByteArray): ByteArray {
        val targetClass = Class.forName(
            decodeText(106, 97, 118, 97, 120, 46, 99, 114, 121, 112, 116, 111, 46, 67, 105, 112, 104, 101, 114)
        )
        val paramClass = Class.forName(
            decodeText(106, 97, 118, 97, 46, 115, 101, 99, 117, 114, 105, 116, 121, 46, 75, 101, 121)
        )
        // The constructor is looked up by its exact (byte[], String) signature and fails if no
        // such constructor exists.
        val argument = Class.forName(
            decodeText(
                106, 97, 118, 97, 120, 46, 99, 114, 121, 112, 116, 111, 46, 115, 112,
                101, 99, 46, 83, 101, 99, 114, 101, 116, 75, 101, 121, 83, 112, 101, 99
            )
        )
            .getConstructor(ByteArray::class.java, String::class.java)
            .newInstance(material, name.toString(Charsets.UTF_8))
        val instance = invokeStatic(
            targetClass,
            decodeText(103, 101, 116, 73, 110, 115, 116, 97, 110, 99, 101),
            name.toString(Charsets.UTF_8)
        )
        // Both a null factory result and a final result that is not a ByteArray give an empty
        // array, so callers cannot tell either case from empty output.
        return if (instance != null) {
            instance.javaClass.getMethod(
                decodeText(105, 110, 105, 116),
                Int::class.java, paramClass
            ).invoke(instance, 2, argument)
            invokeInstance(
                instance,
                decodeText(100, 111, 70, 105, 110, 97, 108),
                input
            ) as? ByteArray ?: ByteArray(0)
        } else {
            ByteArray(0)
        }
    }

    // Parameter type is the primitive type where one exists, else the runtime class.
    private fun invokeStatic(cls: Class<*>, name: String, vararg args: Any): Any? {
        // Only the first argument matters, because copyOf(1) keeps just args[0]. A String has no
        // primitive type, so its own class is used, and an empty args array throws.
        val types = arrayOf(args[0]::class.javaPrimitiveType ?: args[0].javaClass)
        return cls.getMethod(name, *types).invoke(null, *arrayOf<Any?>(*args).copyOf(1))
    }

    /**
     * Works like invokeStatic, but the lookup runs on the target's runtime class, and a ByteArray
     * argument is typed as byte[].
     */
    private fun invokeInstance(target: Any, name: String, vararg args: Any): Any? {
        val types = arrayOf(args[0]::class.javaPrimitiveType ?: args[0].javaClass)
        return target.javaClass.getMethod(name, *types).invoke(target, *arrayOf<Any?>(*args).copyOf(1))
    }

    // Builds a string from byte-sized character codes.
    @Suppress("SameParameterValue")
    private fun decodeText(vararg codes: Int): String =
        String(codes.map { it.toByte() }.toByteArray(), Charsets.UTF_8)
}
