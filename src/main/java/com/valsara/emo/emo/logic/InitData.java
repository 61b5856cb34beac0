/*
 * Runs each model's static init at startup in this order: cache path, faces, bodies, then moulds.
 */
package com.valsara.emo.emo.logic;

import com.valsara.emo.emo.model.Body;
import com.valsara.emo.emo.model.Face;
import com.valsara.emo.emo.model.Mould;
import com.valsara.emo.emo.model.Temp;

/**
 *
 * 数据初始化
 */

public class InitData {

    public static void init(){
        Temp.init();
        Face.init();
        Body.init();
        Mould.init();
    }

}
