/*
 * Maps each background music track to an integer type and an mp3 file name. valueOf(int) turns a
 * type of 0, 1 or 2 back into its constant and throws IllegalArgumentException for any other
 * number, while randomMusic builds an asset path under claw/.
 */
package com.lanvenix;

public enum  BgMusic {
    Music1(0, "game_bg_music_01.mp3"), Music2(1, "game_bg_music_02.mp3"), Music3(2, "game_bg_music_03.mp3");

    private int type;
    private String name;

    BgMusic(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static BgMusic valueOf(int type){
        switch (type) {
            case 0:
                return Music1;
            case 1:
                return Music2;
            case 2:
                return Music3;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Always yields claw/game_bg_music_01.mp3.
     */
    public static String randomMusic(){
        return "claw/" + Music1.getName();
    }
}
