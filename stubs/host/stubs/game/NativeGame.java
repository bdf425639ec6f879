/*
 * Stand-in for the native (C++) game under Robolectric: the shadows beside this class receive the
 * project's native calls into the game, and each is recorded here and printed.
 */
package stubs.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NativeGame {
    public static final List<Call> calls = new CopyOnWriteArrayList<Call>();

    public static final class Call {
        public final String name;
        public final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }

        public Object arg(int index) {
            return args[index];
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name).append('(');
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                text.append(i == 0 ? "" : ", ");
                if (arg instanceof Object[]) {
                    text.append(Arrays.toString((Object[]) arg));
                } else if (arg instanceof byte[]) {
                    text.append(((byte[]) arg).length).append(" bytes");
                } else {
                    text.append(arg);
                }
            }
            return text.append(')').toString();
        }
    }

    private NativeGame() {
    }

    public static void record(String name, Object... args) {
        Call call = new Call(name, args);
        calls.add(call);
        System.out.println("[game] " + call);
    }

    public static List<Call> named(String name) {
        List<Call> found = new ArrayList<Call>();
        for (Call call : calls) {
            if (call.name.equals(name)) {
                found.add(call);
            }
        }
        return found;
    }

    /** The calls of those names (every call when none is named), each as "name [args]". */
    public static List<String> received(String... names) {
        List<String> found = new ArrayList<String>();
        for (Call call : calls) {
            if (names.length == 0 || Arrays.asList(names).contains(call.name)) {
                found.add(call.name + " " + Arrays.toString(call.args));
            }
        }
        return found;
    }

    /** The last call of that name, or null. */
    public static Call last(String name) {
        List<Call> found = named(name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    public static void clear() {
        calls.clear();
    }
}
