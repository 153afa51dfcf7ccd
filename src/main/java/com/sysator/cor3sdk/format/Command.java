/*
 * Represents one cor3 call line made of invoke id, optional scoped target, method name and
 * arguments. appendTo writes it as text such as "7,zoom 1.5,yes\n" for id 7, a target without
 * scope and the arguments 1.5f and true.
 */
package com.sysator.cor3sdk.format;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

final public class Command implements Formattable {
    public final Scoped target;
    public final String name;
    public final List<Object> arguments;
    /**
     * The constructor never sets this, and appendTo writes whatever it holds, so assign it before
     * formatting.
     */
    public Integer invokeId;

    public Command(final Scoped target, final String name, final Object... arguments) {
        this.target = target;
        this.name = name;
        this.arguments = ArraysKt.asList(arguments);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    @Override
    public void appendTo(final StringBuilder sb, final int indent) {
        appendTo(sb);
    }

    @Override
    public void appendTo(final StringBuilder sb) {
        sb.append(invokeId);
        sb.append(",");
        // the target is only written as a prefix when it has a non-blank scope
        if (target != null) {
            final JsonString scope = target.getScope();
            if (scope != null && scope.value != null && !StringsKt.isBlank(scope.value)) {
                target.appendTo(sb);
                sb.append(".");
            }
        }
        sb.append(name);

        // Arguments are joined with commas, and the counter drops the separator after the last
        // one. Each value is rendered by Cor3Values.appendValue.
        if (!arguments.isEmpty()) {
            sb.append(" ");
            int c = 0;
            for (final Object arg : arguments) {
                Cor3Values.appendValue(arg, sb);
                c++;
                if (c != arguments.size()) {
                    sb.append(",");
                }
            }
        }

        sb.append("\n");
    }
}
