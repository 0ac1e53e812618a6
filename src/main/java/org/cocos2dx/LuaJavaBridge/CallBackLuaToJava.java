/*
 * Entry point for Lua pay requests. It logs a marker and parses type as an integer, which throws
 * if type is not numeric.
 */
package org.cocos2dx.LuaJavaBridge;

public class CallBackLuaToJava {
	
	public static void pay(String type,String param,int luafunc ){
		System.out.println("2222222");
		switch (Integer.parseInt(type)) {
		default:
			break;
		}
		
	}

}
