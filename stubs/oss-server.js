// Stand-in for Aliyun OSS: one bucket in memory, answering the requests AliyunOperator makes
const http = require('http');
const objects = new Map(), uploads = {};
let uploadId = 0;
http.createServer(async (req, res) => {
  const chunks = [];
  for await (const c of req) chunks.push(c);
  const body = Buffer.concat(chunks), url = new URL(req.url, 'http://localhost'), q = url.searchParams;
  const key = decodeURIComponent(url.pathname.replace(/^\/[^/]*\/?/, ''));
  const save = data => objects.set(key, { data, date: new Date() });
  const xml = (tag, s = '') => res.end(`<${tag}>${s}</${tag}>`);
  res.setHeader('ETag', '"' + body.length + '"');
  if (req.method == 'PUT') {
    q.has('uploadId') ? uploads[q.get('uploadId')][q.get('partNumber')] = body : save(body);
    res.end();
  } else if (q.has('uploads')) {
    uploads[++uploadId] = {};
    xml('InitiateMultipartUploadResult', `<UploadId>${uploadId}</UploadId>`);
  } else if (q.has('uploadId')) {
    // 整数键按分片号升序排列
    save(Buffer.concat(Object.values(uploads[q.get('uploadId')])));
    xml('CompleteMultipartUploadResult');
  } else if (q.has('delete')) {
    const keys = [...body.toString().matchAll(/<Key>(.*?)<\/Key>/g)].map(m => m[1]);
    keys.forEach(k => objects.delete(k.replace(/&(\w+);/g, (e, n) => ({ amp: '&', lt: '<', gt: '>', quot: '"' })[n])));
    xml('DeleteResult', keys.map(k => `<Deleted><Key>${k}</Key></Deleted>`).join(''));
  } else if (!key) {
    const keys = [...objects.keys()].sort().filter(k => k.startsWith(q.get('prefix') || '') && k > (q.get('marker') || ''));
    xml('ListBucketResult', '<MaxKeys>1000</MaxKeys>' + keys.map(k => `<Contents><Key>${k.replace(/[&<>]/g, c => `&#${
      c.charCodeAt()};`)}</Key><LastModified>${objects.get(k).date.toISOString()}</LastModified><Size>${
      objects.get(k).data.length}</Size><Owner/></Contents>`).join(''));
  } else res.writeHead(objects.has(key) ? 200 : 404).end(objects.get(key)?.data);
}).listen(process.argv[2], 'localhost');
