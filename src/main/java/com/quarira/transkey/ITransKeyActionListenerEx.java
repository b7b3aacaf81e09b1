package com.quarira.transkey;

public interface ITransKeyActionListenerEx {
    // 0: 키 입력, 1: 백스페이스, 2: 전체 삭제
    void input(int type);
}
