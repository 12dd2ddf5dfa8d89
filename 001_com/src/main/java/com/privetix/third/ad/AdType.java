package com.privetix.third.ad;

public enum AdType {

    //banner
    BANNER(1),
    //全屏
    FULLSCREEN(2),
    //积分墙
    WALL(3),
    //插屏
    INTERSTIAL(4),
    //其他
    OTHER(5);
    
    protected int value = 0;

    
    /**
     * 构造函数 
     * @param value 值
     */
    private AdType(int value) {
        this.value = value;
    }
    
    /**
     * 重写toString方法
     * 
     * @return String
     */
    @Override
    public String toString() {

        return String.valueOf(this.value);
    }

}
