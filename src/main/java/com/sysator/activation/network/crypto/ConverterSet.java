/*
 * Groups seven zero-argument Kotlin functions as named providers. Callers supply only the reader.
 * The public constructor fills the other six with fixed singleton providers, so every set built
 * this way differs only in its reader.
 */
package com.sysator.activation.network.crypto;

import kotlin.jvm.functions.Function0;

public final class ConverterSet {
    public final Function0 reader;
    public final Function0 writer;
    public final Function0 converter;
    public final Function0 parser;
    public final Function0 encoder;
    public final Function0 decoder;
    public final Function0 validator;

    public ConverterSet(Function0 reader) {
        // Arguments map by position to writer, converter, parser, encoder, decoder and validator,
        // so reordering them swaps roles.
        this(reader, ActiveSignpostsProvider.INSTANCE, AlternativeDelayProvider.INSTANCE, AlternativeTimeProvider.INSTANCE, NumericKeyProvider.INSTANCE, AlternativesProvider.INSTANCE, AlwaysSafeModeProvider.INSTANCE);
    }

    private ConverterSet(Function0 reader, Function0 writer, Function0 converter, Function0 parser, Function0 encoder, Function0 decoder, Function0 validator) {
        this.reader = reader;
        this.writer = writer;
        this.converter = converter;
        this.parser = parser;
        this.encoder = encoder;
        this.decoder = decoder;
        this.validator = validator;
    }
}
