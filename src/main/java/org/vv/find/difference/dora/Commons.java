/*
 * Shared constants: a page size, page status codes from locked through incomplete to complete, and
 * sound values 0 to 3 that are consecutive like the list indices SoundLibrary.play takes.
 */
package org.vv.find.difference.dora;

public class Commons {
    public final static int sizePerPage = 2;
    /**
     * page状态，表示已完成
     */
    public final static int STATUS_COMPLETE = 2;
    /**
     * page状态，表示未完成
     */
    public final static int STATUS_NO_COMPLETE = 1;
    /**
     * page状态，表示锁定，（不让选择），不可以看
     */
    public final static int STATUS_LOCK = 0;

    /** 切换音乐**/
    public final static int SOUND_NEXT = 0;
    /** 获取成功**/
    public final static int SOUND_WIN = 1;
    /** 找到区别**/
    public final static int SOUND_FIND = 2;
    /** Ready **/
    public final static int SOUND_READY_GO = 3;


}
