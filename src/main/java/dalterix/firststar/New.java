/*
 * Holds three toolbar view fields that ButterKnife fills through New_ViewBinding; the class has no
 * logic of its own.
 */
package dalterix.firststar;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import ui.DpTextViewBold;

public class New {

    @BindView(R.id.toolbar_txt_tittle)
    DpTextViewBold toolbarTxtTittle;
    @BindView(R.id.toolbar_img_back)
    ImageView      toolbarImgBack;
    @BindView(R.id.rel_toolbar)
    RelativeLayout relToolbar;
}
