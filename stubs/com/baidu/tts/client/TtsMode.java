// Stand-in for Baidu TTS: where speech is synthesised.
package com.baidu.tts.client;

public enum TtsMode { ONLINE, OFFLINE, MIX }
