/*
 * Builds the fixed emoji table once. Two parallel static arrays, one of bracketed text codes and
 * one of drawable resource ids, are paired by position into EmojiEntity objects of normal type.
 * createData runs during class initialization, and getData hands out the finished array unchanged.
 */
package com.zendenor.xuehu.data;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.model.EmojiEntity;

/**
 * Holds only static members, so the table is read without making an instance.
 */
public class EmojiDatas {

    /**
     * Each code belongs to the icon at the same index, so adding, removing or reordering an entry
     * here needs the same change in icons. The strings are passed to EmojiEntity exactly as
     * written, including any spaces inside the brackets.
     */
    private static String[] emojis = new String[]{"[龇牙]", "[调皮]", "[流汗]", "[偷笑]", "[再见]", "[敲打]",
            "[擦汗]", "[流泪]", "[大哭]", "[嘘]", "[酷]", "[抓狂]", "[委屈]", "[可爱]", "[色]", "[害羞]",
            "[得意]", "[吐]", "[微笑]", "[怒]", "[尴尬]", "[jingkong]", "[冷汗]", "[白眼]",
            "[傲慢]", "[难过]", "[惊讶]", "[疑问]", "[困]", "[么么哒   ]", "[憨笑]", "[衰]", "[撇嘴]",
            "[阴险]", "[奋斗]", "[发呆]", "[左哼哼]", "[右哼哼]", "[抱抱]", "[坏笑]", "[鄙视]", "[晕]", "[大兵]",
            "[可怜]", "[饥饿]", "[闭嘴]", "[睡觉]", "[咒骂]", "[折磨]", "[抠鼻]", "[鼓掌]",
            "[糗大了]", "[打哈欠]", "[快哭了]", "[吓]", "[猪头]", "[玫瑰]", "[便便]", "[炸弹]",
            "[菜刀]", "[爱心]", "[示爱]", "[爱情]", "[飞吻]", "[强]", "[弱]", "[握手]", "[胜利]",
            "[抱拳]", "[凋谢]", "[米饭]", "[蛋糕]", "[西瓜]", "[啤酒]", "[瓢虫]", "[勾引]", "[ok]",
            "[爱你]", "[咖啡]", "[月亮]", "[刀]", "[发抖]", "[差劲]", "[拳头]", "[心碎了]",
            "[太阳]", "[礼物]", "[皮球]", "[骷髅]", "[挥手]", "[闪电]", "[篮球]", "[乒乓]", "[no]", "[跳跳]",
            "[怄火]", "[转圈]", "[磕头]", "[回头]", "[跳绳]", "[激动]", "[街舞]", "[献吻]", "[左太极]", "[右太极]",
            "[猫咪]", "[红双喜]", "[鞭炮]", "[红灯笼]", "[麻将]", "[麦克风]", "[礼品袋]", "[信封]",
            "[象棋]", "[彩带]", "[蜡烛]", "[爆筋]", "[棒棒糖]", "[奶瓶]", "[面条]", "[香蕉]",
            "[飞机]", "[汽车]", "[左车头]", "[车厢]", "[右车头]", "[多云]", "[下雨]", "[钞票]",
            "[熊猫]", "[灯泡]", "[风车]", "[闹钟]", "[雨伞]", "[彩球]", "[钻戒]", "[沙发]", "[纸巾]",
            "[药]", "[手枪]", "[青蛙]", "[鲜花]", "[掌声]"};
    /**
     * The length of this array sets how many entries are built. emojis must have at least as many
     * items, or createData throws ArrayIndexOutOfBoundsException while the class loads; any extra
     * codes are ignored.
     */
    private static int[] icons = new int[]{
            R.drawable.ciya,
            R.drawable.tiaopi,
            R.drawable.liuhan,
            R.drawable.touxiao,
            R.drawable.zaijian,
            R.drawable.qiaoda,
            R.drawable.cahan,
            R.drawable.liulei,
            R.drawable.daku,
            R.drawable.xu,
            R.drawable.ku,
            R.drawable.zhuakuang,
            R.drawable.weiqu,
            R.drawable.keai,
            R.drawable.se,
            R.drawable.haixiu,
            R.drawable.deyi,
            R.drawable.tu,
            R.drawable.weixiao,
            R.drawable.nu,
            R.drawable.ganga,
            R.drawable.jingkong,
            R.drawable.lenghan,
            R.drawable.baiyan,
            R.drawable.aoman,
            R.drawable.nanguo,
            R.drawable.jingya,
            R.drawable.yiwen,
            R.drawable.kun,
            R.drawable.memeda,
            R.drawable.hanxiao,
            R.drawable.shuai,
            R.drawable.piezui,
            R.drawable.yinxian,
            R.drawable.fendou,
            R.drawable.fadai,
            R.drawable.zuohengheng,
            R.drawable.youhengheng,
            R.drawable.baobao,
            R.drawable.huaixiao,
            R.drawable.bishi,
            R.drawable.yun,
            R.drawable.dabing,
            R.drawable.kelian,
            R.drawable.jier,
            R.drawable.bizui,
            R.drawable.shuijiao,
            R.drawable.zhouma,
            R.drawable.zhemo,
            R.drawable.koubi,
            R.drawable.guzhang,
            R.drawable.choudale,
            R.drawable.dahaqian,
            R.drawable.kuaikule,
            R.drawable.xia,
            R.drawable.zhutou,
            R.drawable.meigui,
            R.drawable.bianbian,
            R.drawable.zhadan,
            R.drawable.caidao,
            R.drawable.aixin,
            R.drawable.shiai,
            R.drawable.aiqing,
            R.drawable.feiwen,
            R.drawable.qiang,
            R.drawable.ruo,
            R.drawable.woshou,
            R.drawable.shengli,
            R.drawable.baoquan,
            R.drawable.diaoxie,
            R.drawable.mifan,
            R.drawable.dangao,
            R.drawable.xigua,
            R.drawable.pijiu,
            R.drawable.piaochong,
            R.drawable.gouyin,
            R.drawable.ok,
            R.drawable.aini,
            R.drawable.kafei,
            R.drawable.yueliang,
            R.drawable.dao,
            R.drawable.fadou,
            R.drawable.chajin,
            R.drawable.quantou,
            R.drawable.xinsuile,
            R.drawable.taiyang,
            R.drawable.liwu,
            R.drawable.piqiu,
            R.drawable.kulou,
            R.drawable.huishou,
            R.drawable.shandian,
            R.drawable.lanqiu,
            R.drawable.pingpang,
            R.drawable.no,
            R.drawable.tiaotiao,
            R.drawable.ouhuo,
            R.drawable.zhuanquan,
            R.drawable.ketou,
            R.drawable.huitou,
            R.drawable.tiaosheng,
            R.drawable.jidong,
            R.drawable.jiewu,
            R.drawable.xianwen,
            R.drawable.zuotaiji,
            R.drawable.youtaiji,
            R.drawable.maomi,
            R.drawable.hongshuangxi,
            R.drawable.bianpao,
            R.drawable.hongdenglong,
            R.drawable.majiang,
            R.drawable.maikefeng,
            R.drawable.lipindai,
            R.drawable.xinfeng,
            R.drawable.xiangqi,
            R.drawable.caidai,
            R.drawable.lazhu,
            R.drawable.baojin,
            R.drawable.bangbangtang,
            R.drawable.naiping,
            R.drawable.miantiao,
            R.drawable.xiangjiao,
            R.drawable.feiji,
            R.drawable.qiche,
            R.drawable.zuochetou,
            R.drawable.chexiang,
            R.drawable.youchetou,
            R.drawable.duoyun,
            R.drawable.xiayu,
            R.drawable.chaopiao,
            R.drawable.xiongmao,
            R.drawable.dengpao,
            R.drawable.fengche,
            R.drawable.naozhong,
            R.drawable.yusan,
            R.drawable.caiqiu,
            R.drawable.zuanjie,
            R.drawable.shafa,
            R.drawable.zhijin,
            R.drawable.yao,
            R.drawable.shouqiang,
            R.drawable.qingwa,
            R.drawable.danmu_xianhua,
            R.drawable.danmu_zhangsheng,
    };
    /**
     * Static fields are initialized in the order they are written, so DATA must stay below emojis
     * and icons. Placed above them, createData would see null arrays and loading the class would
     * fail.
     */
    private static final EmojiEntity[] DATA = createData();

    /**
     * Example: i = 0 builds an entity from icons[0] and emojis[0], i = 1 from icons[1] and
     * emojis[1], and so on up to icons.length - 1.
     */
    private static EmojiEntity[] createData() {
        // Sized from icons rather than emojis, which is why icons decides the entry count.
        EmojiEntity[] datas = new EmojiEntity[icons.length];
        for (int i = 0; i < icons.length; i++) {
            // Every entry gets Type.NORMAL; no other type is produced here.
            datas[i] = new EmojiEntity(icons[i], emojis[i], EmojiEntity.Type.NORMAL);
        }
        return datas;
    }

    /**
     * Returns the same array instance on every call, so a caller writing into it changes the table
     * seen by all other callers.
     */
    public static EmojiEntity[] getData() {
        return DATA;
    }
}
