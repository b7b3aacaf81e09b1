package com.zendero.sydelix.securelib.mtranskey;

public interface ITransKeyCtrlListener {
    public void onTransKeyReqShow(int tag);         // 밸런스 입력창을 보이려고 하는 시점에 호출됨.
                                                    // onTransKeyReqShow 에서 다른 밸런스 입력창을 강제적으로 종료하고자 할때 MTK done() 을 호출함.
    public void onTransKeyCancel(int tag);          // 키패드가 Cancel 되었을때 호출됨.
    public void onTransKeyMaxLength(int tag);       // ITransKeyActionListener 를 implement 하여 사용하지 않더라도 최대치 입력에 도달하면 호출됨.
    /**
     * addType receives the current input length, as passed by TransKeyController.input.
     */
    public void onTransKeyInput(int tag, int actionCode, int addType);  // 사용자 액션이 발생된 경우(텍스트 입력, 삭제)에 호출됨.
    public void onTransKeyDone(int tag, String rsaValue, int length, String plainHashData); // 밸런스암호화 결과값을 반환함.
}
