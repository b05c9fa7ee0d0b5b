package net.zennelia.admin.module.catchingeye.view;

import java.util.List;

import net.zennelia.admin.base.IView;
import net.zennelia.lib.core.bean.Eye3D;
import net.zennelia.lib.core.bean.IdentificationResponse;

/** The picture search camera: the recognition result, the attributes made from it and the 3D models. */
public interface PhotoView extends IView {
    void eyeSuccess(IdentificationResponse.AliAttribute data);

    void eyeFailed(String msg);

    /** The ids of the added attributes, in the order of the attributes sent. */
    void batchSuccess(List<String> values);

    void batchFailed(String msg);

    void get3DModels(List<Eye3D> list);

    void get3DModelsFailed(String failed);
}
