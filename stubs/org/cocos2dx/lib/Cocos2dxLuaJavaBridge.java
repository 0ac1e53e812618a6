// Stand-in for the Cocos2d-x engine's Java side of its Lua bridge; the engine is not rebuilt.
// It prints what each Lua function id receives and keeps it in order; a released id is refused.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    /** "id: value" for each call that Lua received, in order. */
    public static final List<String> received = new ArrayList<>();
    public static final Set<Integer> released = new HashSet<>();

    /**
     * This stub only records the value, whereas the engine's native method runs the Lua function
     * with it.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        if (released.contains(luaFunctionId)) {
            System.out.println("Lua function " + luaFunctionId + " was released: refused");
            return -1;
        }
        System.out.println("Lua function " + luaFunctionId + " receives: " + value);
        received.add(luaFunctionId + ": " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
        return 0;
    }
}
