/*
 * Maps animation progress through a cubic Bézier curve from (0,0) to (1,1). The constructor
 * samples 100 curve points once into samplesX and samplesY. getInterpolation then binary-searches
 * samplesX for the input and linearly interpolates between the matching samplesY values.
 */
package account.login;

import android.view.animation.Interpolator;

/**
 * 三次贝塞尔曲线插值器
 */
public final class BezierInterpolator implements Interpolator {

    /**
     * 根据贝塞尔曲线计算出的x轴对应点
     */
    public float[] samplesX;

    /**
     * 根据贝塞尔曲线计算出的y轴对应点
     */
    public float[] samplesY;

    /**
     * @param x1 贝塞尔曲线第一个控制点的x坐标
     * @param y1 贝塞尔曲线第二个控制点的x坐标
     * 构造方法: 根据线条计算x,y对应点数组
     */
    public BezierInterpolator(float x1, float y1) {
        computeSamples(x1, y1);
    }

    /**
     * 计算x,y轴上对应的点
     * @param x1 贝塞尔曲线第一个控制点的x坐标
     * @param y1 贝塞尔曲线第二个控制点的x坐标
     */
    public final void computeSamples(float x1, float y1) {
        float x2;
        float y2;

        // x(t) expands 3x1·t(1-t)² + 3y1·t²(1-t) + t³, and y(t) uses control values 0 and 1,
        // giving 3t² − 2t³; e.g. x1=0.25, y1=0.75 at t=0.5 gives x=0.375+0.1875−0.0625=0.5 and
        // y=0.75−0.25=0.5.
        samplesX = new float[100];
        samplesY = new float[100];
        x2 = x1 * 3.0F;
        y2 = y1 * 3.0F;
        float aX = 1.0F + x2 - y2;
        float bX = y2 - x1 * 6.0F;
        float t = 0.0F;

        // t为计算点占整条贝塞尔线条的位置
        for (int i = 0; i < 100; ++i) {
            float t2 = t * t;
            float t3 = t2 * t;
            samplesX[i] = x2 * t + (bX * t2 + aX * t3);
            samplesY[i] = 0.0F * t + (t2 * 3.0F + -2.0F * t3);
            t += 0.01F;
        }

    }

    /**
     * 获取插值
     * @param input 输入的进度(x轴)
     * @return 插值后的进度(y轴)
     */
    @Override
    public final float getInterpolation(float input) {

        if (input <= 0.0F) {
            return 0.0F;
        } else if (input >= 1.0F) {
            return 1.0F;
        } else {
            int start = 0;
            int end = samplesX.length - 1;


            // 二分法, 通过区分找到input属于 时间段
            while (end - start > 1) {
                int mid = (start + end) / 2;
                if (input < samplesX[mid]) {
                    end = mid;
                } else {
                    start = mid;
                }
            }

            // 根据input时间段, 找到直接两个对应点的x,y
            float aX = samplesX[end];
            float bX = samplesX[start];
            float cX = aX - bX;
            // Equal neighbouring samples would divide by zero, so the lower sample's y is returned
            // instead.
            if (cX == 0.0F) {
                return samplesY[start];
            } else {


                float aY = samplesY[start];
                float bY = samplesY[end];
                return aY + (bY - aY) * ((input - bX) / cX);
            }
        }
    }
}
