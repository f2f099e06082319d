// Stand-in for the Cocos2d-x Lua-Java bridge: keeps what each Lua function id received and which ids were released.
// A released id reaches no Lua function.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
	public static final Map<Integer, String> received = new HashMap<Integer, String>();
	public static final Set<Integer> released = new HashSet<Integer>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		if (released.contains(luaFunctionId)) {
			return -1;
		}
		received.put(luaFunctionId, value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		released.add(luaFunctionId);
		return 0;
	}
}
