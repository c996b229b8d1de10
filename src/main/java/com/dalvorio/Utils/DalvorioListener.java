/*
 * Callback through which a Java game receives each payment's result code and message.
 */
package com.dalvorio.Utils;

/**
 * Receives each result of Dalvorio.pay. The game implements it.
 */
public interface DalvorioListener {
	void onProcessFinish(int retCode, String retMsg);
}
