/*
 * HandChangeHot screen contract; its view and presenter interfaces are both empty.
 */
package com.fentevel.juchong.modules.add.contract;

public interface HandChangeHotActivityContract {

    interface View {

    }

    interface Presenter {

    }
}
