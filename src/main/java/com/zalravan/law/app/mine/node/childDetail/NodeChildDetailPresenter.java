/*
 * Concrete presenter for the note detail screen; it adds nothing to the contract's base.
 */
package com.zalravan.law.app.mine.node.childDetail;

class NodeChildDetailPresenter extends NodeChildDetailContract.Presenter {

}
