/*
 * Sends one string result to a Lua function, then releases that function's reference, so each id
 * is usable once.
 */
package org.cocos2dx.LuaJavaBridge;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class CallBackJvaToLua {
	
	public static void call(String param, int luafunc){
		System.out.println("----------luafunc-------:" + luafunc);
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luafunc, param); // 发送结果给lua层
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luafunc);//引擎不在 LuaStack 中保存这个回调函数引用，在合适的时机由开发者手动释放回调函数引用
	}
	
}
