// Stand-in for the SenseTime SDK's detection result (com.sensetime.stmobile.model.STHumanAction): the faces found in a frame.
package com.sensetime.stmobile.model;

public class STHumanAction {
    private STMobile106[] faces;

    public STHumanAction(STMobile106[] faces) {
        this.faces = faces;
    }

    public STMobile106[] getMobileFaces() {
        return faces;
    }

    public void replaceMobile106(STMobile106[] faces) {
        this.faces = faces;
    }
}
