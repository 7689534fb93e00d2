package com.prilarex.player;

public enum TMediaPlayer$PlayState {
    S_NotUsed,  //未使用状态
    S_Prepare, //准备播放
    S_Playing, //正在播放
    S_Stop,    //停止
    S_Pause;   //暂停播放
}
